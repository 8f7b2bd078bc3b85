/*
 * Fills DeprecatedThreadFragment's four view fields from a source view and nulls them in unbind.
 * The toolbar id comes from com.ekocustom.tm.R and the other three from com.syvavia.eko.R.
 * toolbar, chatRoom and compose are required and fail when absent. sendFab uses the optional
 * lookup, so a layout without send_fab_menu leaves it null. Unlike CheckBoxView_ViewBinding, the
 * only constructor needs an explicit source view.
 */
package com.syvavia.thread_.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvavia.chatroom.view.ChatRoom;
import com.syvavia.eko.views.DelayedToolbar;
import com.syvavia.presentation.chatroom.view.compose.ComposeView;
import com.syvavia.presentation.chatroom.view.sendbutton.SendButtonView;
import com.ekocustom.tm.R;

public class DeprecatedThreadFragment_ViewBinding implements Unbinder {
    private DeprecatedThreadFragment target;

    public DeprecatedThreadFragment_ViewBinding(DeprecatedThreadFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", DelayedToolbar.class);
        target.chatRoom = Utils.findRequiredViewAsType(source, com.syvavia.eko.R.id.chat_room, "field 'chatRoom'", ChatRoom.class);
        target.compose = Utils.findRequiredViewAsType(source, com.syvavia.eko.R.id.compose, "field 'compose'", ComposeView.class);
        target.sendFab = Utils.findOptionalViewAsType(source, com.syvavia.eko.R.id.send_fab_menu, "field 'sendFab'", SendButtonView.class);
    }

    @Override
    public void unbind() {
        DeprecatedThreadFragment target = this.target;
        // Unbinding twice throws. The target is dropped before its fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.chatRoom = null;
        target.compose = null;
        target.sendFab = null;
    }
}
