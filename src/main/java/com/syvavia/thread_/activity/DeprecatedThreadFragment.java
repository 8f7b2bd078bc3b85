/*
 * Chat thread screen shown inside ThreadActivity, with a toolbar, a chat room view, a compose bar
 * and an optional floating send button, driven by an injected ChatRoomFragmentContract presenter.
 * onViewCreated caches the host activity, sets up the toolbar and calls presenter.onCreate.
 * setupChat then stores the thread id, wires the chat room to the activity and to a forwarding
 * listener, and calls presenter.onDataReady. While messages are being forwarded, the compose bar
 * and send button are hidden, and they are restored when forwarding stops.
 */
package com.syvavia.thread_.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.syvavia.App.EkoFragmentV2;
import com.syvavia.chatroom.view.ChatRoom;
import com.syvavia.chatv2.ui.customview.QuickReply;
import com.syvavia.eko.R;
import com.syvavia.eko.Utils.Booleans;
import com.syvavia.eko.Utils.Dialogs;
import com.syvavia.eko.Utils.Utilities;
import com.syvavia.eko.intent.OpenTaskGroupAssigneeChooserIntent;
import com.syvavia.eko.views.DelayedToolbar;
import com.syvavia.messageforwarding.intent.MessageForwardingIntent;
import com.syvavia.presentation.chatroom.fragment.ChatRoomFragmentContract;
import com.syvavia.presentation.chatroom.fragment.DaggerChatRoomFragmentComponent;
import com.syvavia.presentation.chatroom.view.compose.ComposeView;
import com.syvavia.presentation.chatroom.view.compose.ComposeViewGetterListener;
import com.syvavia.presentation.chatroom.view.compose.ComposeViewLayoutState;
import com.syvavia.presentation.chatroom.view.sendbutton.SendButtonView;
import com.syvavia.thread_.model.MessageForwardingListener;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.List;

import javax.inject.Inject;

@Deprecated
public class DeprecatedThreadFragment extends EkoFragmentV2 implements ChatRoomFragmentContract.View, ComposeViewGetterListener {
    @BindView(com.ekocustom.tm.R.id.toolbar)
    DelayedToolbar toolbar;

    @BindView(R.id.chat_room)
    ChatRoom chatRoom;

    @BindView(R.id.compose)
    ComposeView compose;

    /**
     * Stays null when the inflated layout has no send_fab_menu view. getFloatingSendButtonView
     * hands it on as it is.
     */
    @Nullable @BindView(R.id.send_fab_menu)
    SendButtonView sendFab;

    @Inject
    ChatRoomFragmentContract.Presenter presenter;

    /**
     * Set by a cast in onViewCreated, so hosting this fragment in any other activity throws
     * ClassCastException. It is used by the toolbar setup and by the forwarding listener.
     */
    private ThreadActivity activity;
    /**
     * Null until setupChat runs. getTid returns whatever is stored here.
     */
    private String tid;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity must be cached before initToolbar, which calls setSupportActionBar on it.
        activity = (ThreadActivity) getActivity();

        initToolbar();
        presenter.onCreate();
    }

    /**
     * The component factory receives this fragment as the view and the compose field as a second
     * argument. The component gets whatever compose holds when injection runs.
     */
    @Override
    public void injectDependencies() {
        DaggerChatRoomFragmentComponent.factory()
                .create(this, compose)
                .inject(this);
    }

    @Override
    protected int getFragmentLayoutRes() {
        return R.layout.fragment_thread_;
    }

    private void initToolbar() {
        activity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    }

    public void markAsRead(String tid) {
        chatRoom.markAsRead(tid);
    }

    /**
     * Only subscribes the chat room to the given group and thread ids. The compose view is not
     * touched here.
     */
    public void setupComposeBar(String groupId, String tid) {
        chatRoom.subscribe(groupId, tid);
    }

    /**
     * Changes only the subtitle and its chat state; the current title stays.
     */
    public void updateToolbar(String title, boolean stateChat) {
        toolbar.setSubtitle(title, stateChat);
    }

    public void updateToolbar(String title, String subTitle, boolean stateChat) {
        toolbar.setTitle(title);
        toolbar.setSubtitle(subTitle, stateChat);
    }

    public DelayedToolbar getToolbar() {
        return toolbar;
    }

    @Override
    public ComposeView getComposeView() {
        return compose;
    }

    @Override
    public void hideStickers() {

    }

    @Override
    public void showStickers() {

    }

    @Override
    public QuickReply getQuickReply() {
        return null;
    }

    public void hideMessageForwarding() {
        chatRoom.hideMessageForwarding();
    }

    /**
     * tid is stored before presenter.onDataReady, so getTid already returns it when the presenter
     * reacts. setActivity runs before the chat room is used.
     */
    public void setupChat(String tid, String groupId, String thumbProfile) {
        this.tid = tid;

        chatRoom.setActivity(activity);
        chatRoom.markAsRead(tid);
        // Starting forwarding opens the activity's action mode and then hides the input views.
        // Stopping closes the action mode and then restores them.
        chatRoom.setMessageForwardingListener(new MessageForwardingListener() {
            @Override
            public void startMessageForwarding() {
                activity.startMessageForwardingActionMode();
                onMessageForwardingStarted();
            }

            @Override
            public void stopMessageForwarding() {
                activity.stopMessageForwardingActionMode();
                onMessageForwardingFinished();
            }

            @Override
            public void forward(List<String> selection) {
                // groupId and tid come from this method's arguments, captured by the listener. The
                // selected message ids are copied into an array, and the result returns to this
                // fragment under MessageForwardingIntent's request code.
                Intent intent = MessageForwardingIntent.Companion.newIntent(
                        activity, groupId, tid, selection.toArray(new String[0]));
                startActivityForResult(intent, MessageForwardingIntent.Companion.getREQUEST_CODE());
            }
        });

        presenter.onDataReady();
    }

    /**
     * The send button becomes visible unless the compose view's send button state is AUDIO. The
     * compose bar itself is always shown again.
     */
    public void onMessageForwardingFinished() {
        sendFab.setVisibility(Booleans.INSTANCE.toVisibility(
                compose.getSendButtonState() != ComposeViewLayoutState.AUDIO));
        compose.setVisibility(View.VISIBLE);
    }

    /**
     * The keyboard and sticker popup are closed before the views are set to GONE, so neither stays
     * open over a hidden compose bar.
     */
    public void onMessageForwardingStarted() {
        Utilities.hideKeyboard(compose.getMessageEditText());
        compose.showStickerPopup(false);
        sendFab.setVisibility(View.GONE);
        compose.setVisibility(View.GONE);
    }

    @Override
    public ChatRoom getChatRoom() {
        return chatRoom;
    }

    @Nullable
    @Override
    public SendButtonView getFloatingSendButtonView() {
        return sendFab;
    }

    @Override
    public void disableActionSend(boolean disable) {

    }

    @Override
    public void collapseStickers() {
    }

    /**
     * The fragment itself serves as the lifecycle provider, so presenter subscriptions bound to it
     * follow this fragment's events.
     */
    @Override
    public LifecycleProvider<FragmentEvent> getProvider() {
        return this;
    }

    /**
     * Launched from the host activity with request code 30, so the result reaches the activity's
     * onActivityResult, not this fragment's. setIncludeMySelf(true) lets the current user appear
     * among the assignees.
     */
    @Override
    public void createTask(String messageId) {
        OpenTaskGroupAssigneeChooserIntent intent = new OpenTaskGroupAssigneeChooserIntent(getContext(), messageId);
        intent.setIncludeMySelf(true);
        getActivity().startActivityForResult(intent, 30);
    }

    @Override
    public void showTaskErrorDialog() {
        Dialogs.showError(getFragmentManager(), getString(R.string.tasks_please_enter_task_title));
    }

    @Override
    public String getTid() {
        return tid;
    }
}
