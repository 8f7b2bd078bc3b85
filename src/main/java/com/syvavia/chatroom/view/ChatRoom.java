/*
 * Lists one thread's messages from Realm and keeps them in step with the app socket. subscribe
 * must run first, since it sets the group and thread ids that callAndShow and showStored use. Each
 * socket call stores the answered messages in a transaction off the main thread, then reloads the
 * thread from the store on the main thread, so rows show the store rather than the raw reply. The
 * forwarding flag and the ordered selection of ids carry the picking mode between the action
 * dialog, row taps and forwardSelection.
 */
package com.syvavia.chatroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvavia.App.RealmLogger;
import com.syvavia.Models.MessageDB;
import com.syvavia.chatroom.ChatEndpoint;
import com.syvavia.core.model.socket.SocketRemote;
import com.syvavia.eko.Utils.RealmUtil;
import com.syvavia.thread_.dialog.MessageActionDialogFragment;
import com.syvavia.thread_.model.MessageForwardingListener;
import com.syvavia.util.Colors;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import timber.log.Timber;

/**
 * The messages of a thread. A long press offers to forward the message or turn it into a task; while
 * messages are picked for forwarding, a tap picks or drops one.
 */
public class ChatRoom extends RecyclerView {
    private static final Gson GSON = new Gson();

    private final List<MessageDB> messages = new ArrayList<>();
    /**
     * Ids of picked messages; the LinkedHashSet keeps each id once and in picking order, which is
     * the order forwardSelection hands on.
     */
    private final Set<String> selection = new LinkedHashSet<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private FragmentActivity activity;
    private MessageForwardingListener forwardingListener;
    private Consumer<MessageDB> turnIntoTaskListener;
    /**
     * While true, a tap toggles a row and a long press does nothing.
     */
    private boolean forwarding;
    private String groupId;
    private String threadId;

    public ChatRoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        // The adapter reads messages and selection directly, so each change to them is followed by
        // notifyDataSetChanged.
        setAdapter(new MessageAdapter());
    }

    /**
     * The activity whose fragment manager shows the message actions.
     */
    public void setActivity(FragmentActivity activity) {
        // Needed before any long press, since showActions opens the dialog on this activity's
        // fragment manager.
        this.activity = activity;
    }

    public void setMessageForwardingListener(MessageForwardingListener listener) {
        forwardingListener = listener;
    }

    public void setOnTurnIntoTaskListener(Consumer<MessageDB> listener) {
        turnIntoTaskListener = listener;
    }

    /**
     * Shows the thread's messages kept locally, then stores those the server has and shows them.
     */
    public void subscribe(String groupId, String tid) {
        this.groupId = groupId;
        threadId = tid;
        showStored();
        callAndShow(ChatEndpoint.MESSAGE_LIST, new JsonObject());
    }

    /**
     * Sends a text to the thread, then shows it as the server stored it.
     */
    public void send(String text) {
        JsonObject params = new JsonObject();
        params.addProperty("data", text);
        callAndShow(ChatEndpoint.MESSAGE_CREATE, params);
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Makes the thread's call, stores the messages that it answers and shows the thread's.
     */
    private void callAndShow(ChatEndpoint endpoint, JsonObject params) {
        // Both ids are added to every call here, so subscribe must have run first.
        params.addProperty("groupId", groupId);
        params.addProperty("threadId", threadId);
        // A failure, whether in the call or while storing, is only logged under the endpoint name,
        // and the shown list stays as it was.
        disposables.add(SocketRemote.INSTANCE.call(endpoint, params)
                .doOnSuccess(result -> RealmUtil.executeTransaction(RealmLogger.getConfig(), realm -> {
                    for (JsonElement message : result.getAsJsonObject().getAsJsonArray("messages")) {
                        realm.insertOrUpdate(GSON.fromJson(message, MessageDB.class));
                    }
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showStored(), e -> Timber.e(e, endpoint.getEndpoint())));
    }

    /**
     * Tells the server that this user has read the thread.
     */
    public void markAsRead(String tid) {
        JsonObject params = new JsonObject();
        params.addProperty("threadId", tid);
        // The answer is ignored and a failure is only logged; there is no observeOn because
        // nothing here touches the view.
        disposables.add(SocketRemote.INSTANCE.call(ChatEndpoint.THREAD_READ, params)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> { }, e -> Timber.e(e, "thread.read")));
    }

    /**
     * Hands the picked messages on to be forwarded, which ends the picking.
     */
    public void forwardSelection() {
        // A copy is passed, so clearing the selection right after does not empty the listener's
        // list.
        forwardingListener.forward(new ArrayList<>(selection));
        hideMessageForwarding();
    }

    public void hideMessageForwarding() {
        if (!forwarding) return;
        forwarding = false;
        selection.clear();
        getAdapter().notifyDataSetChanged();
        forwardingListener.stopMessageForwarding();
    }

    private void showStored() {
        Realm realm = RealmLogger.getInstance();
        messages.clear();
        // The whole list is rebuilt for the current thread id and every row is redrawn, not only
        // the changed ones.
        messages.addAll(realm.where(MessageDB.class).equalTo("threadId", threadId).findAll());
        RealmLogger.close(realm);
        getAdapter().notifyDataSetChanged();
    }

    private void showActions(MessageDB message) {
        MessageActionDialogFragment.builder().addForward().addTask().build()
                .show(activity.getSupportFragmentManager())
                .result()
                .subscribe(action -> {
                    // Only TASK and FORWARD are acted on; any other result leaves everything as it
                    // was.
                    if (action == MessageActionDialogFragment.Action.TASK) {
                        turnIntoTaskListener.accept(message);
                    } else if (action == MessageActionDialogFragment.Action.FORWARD) {
                        // Set before toggle, so the redraw and later taps already see picking
                        // mode; the pressed message becomes the first pick.
                        forwarding = true;
                        toggle(message);
                        forwardingListener.startMessageForwarding();
                    }
                });
    }

    private void toggle(MessageDB message) {
        // remove returns false when the id was absent, so one call picks an unpicked message or
        // drops a picked one.
        if (!selection.remove(message.get_id())) selection.add(message.get_id());
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        disposables.clear();
    }

    private class MessageAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            int padding = Math.round(12 * getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            return new ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            MessageDB message = messages.get(position);
            TextView row = (TextView) holder.itemView;
            row.setText(message.getData());
            // Alpha 0x40 is 64 of 255, a roughly quarter-opaque tint of the action colour; 0 is
            // fully transparent, so unpicked rows show no background.
            row.setBackgroundColor(selection.contains(message.get_id())
                    ? ColorUtils.setAlphaComponent(Colors.INSTANCE.action(), 0x40) : 0);
            // The listeners are set on each bind with this position's message, so a recycled row
            // never acts on its old message.
            row.setOnClickListener(v -> {
                if (forwarding) toggle(message);
            });
            row.setOnLongClickListener(v -> {
                if (!forwarding) showActions(message);
                // Returning true when not picking consumes the long press, so no click follows;
                // returning false while picking lets the tap go on to toggle the row.
                return !forwarding;
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
