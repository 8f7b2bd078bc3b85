/*
 * Hosts a global search screen: each edit of the search bar runs a query through a
 * MessageSearchResults controller and shows the results in a sticky-header list backed by one
 * adapter. The controller lives only from onResume to onPause, while the adapter lives from
 * onCreate to onDestroy and so keeps results across view rebuilds. The background image doubles as
 * a tap target that asks the delegate to cancel, but only while the query is empty. Tapping a
 * result opens a thread, a group's general discussion thread or a workspace, depending on what the
 * result holds.
 */
package com.syvavia.Home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.syvavia.App.EkoFragment;
import com.syvavia.App.RealmLogger;
import com.syvavia.Collections.MessageSearchResults;
import com.syvavia.Group.RenovatedWorkSpace.WorkspaceActivity;
import com.syvavia.Models.Group;
import com.syvavia.Models.GroupDB;
import com.syvavia.Models.GroupType;
import com.syvavia.Models.ThreadDB;
import com.syvavia.Thread.SearchThreadResultActivity;
import com.syvavia.eko.R;
import com.syvavia.eko.Utils.Utilities;
import com.syvavia.eko.intent.OpenThreadIntent;
import com.google.common.base.Objects;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@SuppressWarnings("WeakerAccess")
public class MessageSearchFragment extends EkoFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "MESSAGE_SEARCH_FRAGMENT";
    public static final String FRAGMENT_TAG = "com.syvavia.eko.MESSAGE_SEARCH_FRAGMENT";
    /**
     * Created in onResume and cleaned up in onPause; null until the first onResume, which search()
     * checks for.
     */
    private MessageSearchResults searchController;
    protected EditText searchBar;
    private ImageView backSearch,clearSearch;
    private View progressBar;
    private TextView emptyView;
    private ImageView searchBackground;
    private UniversalSearchViewAdapter adapter;
    /**
     * Optional host callback; every use checks it for null, so a fragment without a delegate
     * simply ignores back and background taps.
     */
    private OnSearchResultDelegate delegate;
    /**
     * Set once the background has been switched to opaque for a non-empty query, and reset when
     * the text becomes empty, so the opaque switch happens once per run of typing.
     */
    private boolean alreadyChangedBackground;
    private StickyListHeadersListView stickyListHeadersListView;

    public void setDelegate(OnSearchResultDelegate delegate) {
        this.delegate = delegate;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than in onCreateView so the adapter and its results outlive the view;
        // released in onDestroy.
        adapter = new UniversalSearchViewAdapter(getActivity());
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_global, container, false);
        searchBar = v.findViewById(R.id.searchBar);
        searchBar.setHint(R.string.home_search_default_input);

        backSearch = v.findViewById(R.id.backSearch);
        stickyListHeadersListView = v.findViewById(R.id.listHeaderView);

        backSearch.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (delegate != null) {
                    delegate.cancelSearch();
                }
            }
        });
        emptyView = v.findViewById(R.id.emptyView);
        searchBackground = v.findViewById(R.id.searchBackground);
        clearSearch = v.findViewById(R.id.clearSearch);
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearSearch();
            }
        });

        progressBar = v.findViewById(com.ekocustom.tm.R.id.progressBar);

        searchBar.requestFocus();
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs a search on every single change, including the change to empty text, which
                // search() turns into clearing the results.
                search(s.toString());
            }

            @Override public void afterTextChanged(Editable s) {
                // The clear button only makes sense while there is text to clear.
                clearSearch.setVisibility((s.length() == 0) ? View.GONE : View.VISIBLE);
                if (s.length() == 0) {
                    setBackgroundTransparent(true);
                    alreadyChangedBackground = false;
                    if (getView() != null) {
                        // Looks the view up from the fragment's current root instead of using the
                        // emptyView field, and checks both for null.
                        TextView emptyView = getView().findViewById(R.id.emptyView);
                        if (emptyView != null) emptyView.setVisibility(View.GONE);
                    }
                } else {
                    if(!alreadyChangedBackground) {
                        alreadyChangedBackground = true;
                        setBackgroundTransparent(false);
                    }
                }
            }
        });

        stickyListHeadersListView.setAdapter(adapter);
        stickyListHeadersListView.setOnItemClickListener(this);

        return v;
    }

    @Override public void onResume() {
        super.onResume();
        Utilities.showKeyboard(searchBar);
        // An empty bar gets the translucent, tap-to-cancel background; any text gets the opaque
        // one.
        setBackgroundTransparent((searchBar.getText().length() == 0));
        // The search controller exists only between onResume and onPause. A query restored with
        // the view came before it, so it is searched now.
        searchController = new MessageSearchResults();
        if (adapter.isEmpty()) search(searchBar.getText().toString());
    }

    @Override public void onPause() {
        super.onPause();
        searchController.cleanUp();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        adapter.cleanUp();
    }

    private void search(String filter) {
        // Checked before the controller so that clearing the text empties the list even when no
        // controller exists.
        if (filter.length() == 0) { // Clear search results if no search terms
            clearAdapter();
            return;
        }
        if (searchController == null) return; // Text restored before onResume, which searches it.
        setBackgroundTransparent(false);
        progressBar.setVisibility(View.VISIBLE);
        // The callback may fire more than once per query; each call replaces the whole list with
        // the latest results.
        searchController.performSearch(filter, null, new MessageSearchResults.SearchResultCallback() {
            @Override
            public void progress(String completeString, ArrayList<MessageSearchResults.SearchResult> searchResults, boolean localDBUpdated) {
                if (searchResults.size() == 0) {
                    // The message quotes the search bar's current text, not the filter this search
                    // started with; typing "ab" with no hits shows the no-results string formatted
                    // with "ab".
                    emptyView.setText(String.format(getString(R.string.general_no_results),
                            searchBar.getText()));
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }

                progressBar.setVisibility(View.GONE);
                setMessageResults(searchResults);
            }
        });
    }

    /**
     * Replaces rather than appends: clear, addAll, then one notify so the list redraws once.
     */
    private void setMessageResults(List<MessageSearchResults.SearchResult> messages) {
        adapter.clear();
        adapter.addAll(messages);
        adapter.notifyDataSetChanged();
    }

    /**
     * Re-registers the click listener on each call so it captures the new flag; with transparent
     * false, a tap on the background does nothing.
     */
    private void setBackgroundTransparent(final boolean transparent) {
        searchBackground.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (transparent && delegate != null) {
                    delegate.cancelSearch();
                }
            }
        });
        if (transparent) {
            searchBackground.setImageResource(R.color.dark_translucent);
        } else {
            searchBackground.setImageResource(R.color.app_bg);
        }
    }


    private void clearSearch() {
        // Clearing fires the text watcher, which runs search("") to empty the list and hides the
        // clear button, so this needs no more steps.
        searchBar.getText().clear();
    }

    protected void clearAdapter() {
        adapter.clear();
        adapter.notifyDataSetChanged();
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageSearchResults.SearchResult result = (MessageSearchResults.SearchResult) parent.getItemAtPosition(position);
        Intent intent;
        FragmentActivity activity = getActivity();

        // A result without a thread stands for a group; one with a thread stands for a thread or a
        // message inside it.
        if (result.thread == null) {
            GroupDB group = result.group;
            GroupType groupType = GroupType.fromApiString(group.getType());
            // Chat group types and announcements open straight into their general discussion
            // thread; every other group type opens its workspace.
            boolean isGDT = GroupType.NEW_CHAT_GROUP_TYPES.contains(groupType)
                    || Objects.equal(groupType, GroupType.ANNOUNCEMENT);
            // The Realm instance is only needed to look up the general discussion thread and is
            // closed once the intent is built.
            Realm realm = RealmLogger.getInstance();
            if (isGDT) {
                ThreadDB generalDiscussionThread = Group.getGeneralDiscussionThread(
                        realm,
                        group.get_id()
                );
                OpenThreadIntent openThreadIntent = new OpenThreadIntent(activity, groupType)
                        .withId(generalDiscussionThread.get_id());

                if (GroupType.ANNOUNCEMENT.equals(groupType)) {
                    // Announcement threads open read-only.
                    openThreadIntent.disableReply();
                }

                intent = openThreadIntent;
            } else {
                intent = new Intent(activity, WorkspaceActivity.class);
                intent.putExtra("com.syvavia.eko.GROUP_ID", group.get_id());
            }
            RealmLogger.close(realm);
        } else {
            intent = new Intent(activity, SearchThreadResultActivity.class);
            intent.putExtra("com.syvavia.eko.THREAD_ID", result.thread.get_id());
            // The message id is optional; without it only the thread is identified.
            if (result.message != null) {
                intent.putExtra("com.syvavia.eko.MESSAGE_ID", result.message.get_id());
            }
        }

        getActivity().startActivity(intent);
    }

    /**
     * Implemented by the host; called when the back button is tapped, or the background is tapped
     * while the query is empty.
     */
    public interface OnSearchResultDelegate {
        void cancelSearch();
    }
}
