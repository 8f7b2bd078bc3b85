package com.syvavia.thread_.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The place in a message row where a link's preview goes.
 */
public class LinkPreviewView extends FrameLayout {
    public LinkPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
