/*
 * Holds views of a row that shows someone else's quick-reply message. Each view is handed to the
 * constructor once and kept in a final field. Being abstract, the class leaves the binding work to
 * a subclass.
 */
package com.syvavia.eko.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.syvavia.feature.authorized.avatar.view.AvatarView;
import com.syvavia.thread_.view.InMessageReplyToView;
import com.syvavia.thread_.view.LinkPreviewView;

/**
 * The views of the row layout message_quick_reply_someone: a quick-reply message from someone else.
 * It keeps the views that the binding reads.
 */
public abstract class MessageQuickReplySomeoneBinding extends ViewDataBinding {
    /**
     * Final, so each of these views stays fixed for the binding's life.
     */
    public final RelativeLayout ack;
    public final RelativeLayout bubbleMessage;
    public final LinearLayout quickReplyMessageContainer;
    public final RelativeLayout translationBubble;

    /**
     * Protected, so only a subclass builds it; that subclass passes every view of the row, in
     * alphabetical order of their names.
     */
    protected MessageQuickReplySomeoneBinding(Object bindingComponent, View root, int localFieldCount,
            RelativeLayout ack, AvatarView avatar, LinearLayout bubble, RelativeLayout bubbleMessage,
            LinkPreviewView linkPreview, RelativeLayout messageBox, RelativeLayout messageContainer,
            CheckBox messageForwardingCheckbox, View messageTextContainer, TextView name,
            LinearLayout nameContainer, LinearLayout quickReplyMenuContainer, View quickReplyMessageBubbleFiller,
            LinearLayout quickReplyMessageContainer, InMessageReplyToView replyToView, TextView time,
            TextView title, RelativeLayout translationBubble, View translationTextContainer) {
        // ViewDataBinding takes the binding component, the root view and the count of observable
        // fields the binding tracks.
        super(bindingComponent, root, localFieldCount);
        this.ack = ack;
        this.bubbleMessage = bubbleMessage;
        this.quickReplyMessageContainer = quickReplyMessageContainer;
        this.translationBubble = translationBubble;
    }
}
