package com.syvavia.chatv2.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The bar of quick replies under a chat.
 */
public class QuickReply extends FrameLayout {
    public QuickReply(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
