package com.syvavia.eko.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A toolbar whose subtitles take turns: the first one shows for delay ms, then the next one comes in,
 * and so on round, as long as there are several.
 */
public class DelayedToolbar extends Toolbar implements Runnable {
    protected List<? extends CharSequence> mSubtitles = new ArrayList<>();
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected long delay = 3000;

    public DelayedToolbar(Context context) {
        super(context);
    }

    public DelayedToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DelayedToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSubtitles(List<? extends CharSequence> subtitles) {
        mHandler.removeCallbacks(this);
        mSubtitles = new ArrayList<>(subtitles);
        if (!mSubtitles.isEmpty()) setDelayedSubtitle();
    }

    /**
     * Shows the current first subtitle and, with more to come, schedules the next turn.
     */
    protected void setDelayedSubtitle() {
        setSubtitle(mSubtitles.get(0), true);
        if (mSubtitles.size() > 1) mHandler.postDelayed(this, delay);
    }

    @Override
    public void run() {
        Collections.rotate(mSubtitles, -1);
        setDelayedSubtitle();
    }

    /**
     * Animated, the subtitle fades in.
     */
    public void setSubtitle(CharSequence text, boolean isAnimate) {
        setSubtitle(text);
        for (int i = 0; isAnimate && i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText())) {
                child.setAlpha(0f);
                child.animate().alpha(1f);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(this);
    }
}
