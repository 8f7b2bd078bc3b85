package com.syvavia.thread_.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The place in a message row where the message it replies to is quoted.
 */
public class InMessageReplyToView extends FrameLayout {
    public InMessageReplyToView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
