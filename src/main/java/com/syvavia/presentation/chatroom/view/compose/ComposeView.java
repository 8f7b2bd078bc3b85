package com.syvavia.presentation.chatroom.view.compose;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syvavia.eko.R;

/**
 * The bar under a chat where a message is typed.
 */
public class ComposeView extends LinearLayout {
    private final EditText messageEditText;

    public ComposeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        messageEditText = new EditText(context);
        messageEditText.setId(R.id.compose_message_edit_text);
        addView(messageEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public EditText getMessageEditText() {
        return messageEditText;
    }

    public ComposeViewLayoutState getSendButtonState() {
        return messageEditText.length() == 0 ? ComposeViewLayoutState.AUDIO : ComposeViewLayoutState.TEXT;
    }

    /**
     * This bar has no sticker picker, so there is no popup to show or close.
     */
    public void showStickerPopup(boolean show) {
    }
}
