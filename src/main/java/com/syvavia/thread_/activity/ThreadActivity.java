package com.syvavia.thread_.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;

import com.syvavia.App.RealmLogger;
import com.syvavia.Models.Group;
import com.syvavia.Models.GroupDB;
import com.syvavia.Models.ThreadDB;
import com.syvavia.eko.Activities.BaseActivityV2;
import com.syvavia.eko.R;
import com.syvavia.eko.intent.OpenThreadIntent;

import java.util.Arrays;

import io.realm.Realm;

/**
 * The thread screen that OpenThreadIntent opens. Its fragment comes with the layout; the thread and
 * its group come from the local store, and a thread that is not there closes the screen.
 */
public class ThreadActivity extends BaseActivityV2 {
    private DeprecatedThreadFragment fragment;
    ActionMode actionMode;

    @Override
    protected int getActivityLayoutRes() {
        return R.layout.activity_thread;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (DeprecatedThreadFragment) getSupportFragmentManager().findFragmentById(R.id.thread_fragment);
        Realm realm = RealmLogger.getInstance();
        ThreadDB thread = realm.where(ThreadDB.class).equalTo("_id", OpenThreadIntent.getId(getIntent())).findFirst();
        RealmLogger.close(realm);
        GroupDB group = thread == null ? null : Group.find(thread.getGroupId());
        if (group == null) {
            finish();
            return;
        }
        fragment.setupChat(thread.get_id(), group.get_id(), group.getAvatar());
        fragment.setupComposeBar(group.get_id(), thread.get_id());
        // The title stays; the group's name and its member count take turns below it.
        setTitle(thread.getTitle());
        fragment.getToolbar().setSubtitles(Arrays.asList(group.getName(),
                getString(R.string.thread_members, group.getMemberCount())));
        fragment.getToolbar().setNavigationOnClickListener(v -> finish());
        fragment.getComposeView().getMessageEditText().setEnabled(!OpenThreadIntent.isReplyDisabled(getIntent()));
    }

    /**
     * While messages are picked for forwarding, the action bar offers to forward them; closing it ends
     * the picking.
     */
    public void startMessageForwardingActionMode() {
        actionMode = startSupportActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                menu.add(R.string.general_forward);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                fragment.getChatRoom().forwardSelection();
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                actionMode = null;
                fragment.hideMessageForwarding();
            }
        });
    }

    public void stopMessageForwardingActionMode() {
        if (actionMode == null) return;
        ActionMode mode = actionMode;
        actionMode = null;
        mode.finish();
    }
}
