/*
 * A toolbar with a back icon, avatar, title, subtitle and info icon, inflated from its own layout
 * in every constructor. The title starts as a transparent placeholder on a preview background
 * until setToolbarTitle replaces it with real text and colors. The inherited setTitle calls are
 * ignored. Subtitles go through the inherited delayed-subtitle mechanism. centralizeTitle can swap
 * in a centered or default header, after which title and subtitle updates reach the newly inflated
 * views.
 */
package com.syvavia.eko.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvavia.Models.GroupDB;
import com.syvavia.colorizer.ColorType;
import com.syvavia.colorizer.Colorizer;
import com.syvavia.eko.R;
import com.syvavia.feature.authorized.avatar.view.AvatarView;
import com.syvavia.feature.authorized.avatar.view.AvatarViewV2;

public class AvatarToolbar extends DelayedToolbar {
    @BindView(R.id.toolbar_navigation_icon)
    ImageView navigationIcon;
    @BindView(R.id.toolbar_sub_title_textview)
    TextView subTitleTextView;
    @BindView(R.id.thread_info_icon)
    ImageView threadInfoIcon;
    /**
     * Has no binding annotation; init finds it by id, so setAvatar and showAvatar depend on the
     * layout containing that view.
     */
    AvatarView avatarImageView;
    AvatarViewV2 avatarImageViewV2;

    @BindView(com.ekocustom.tm.R.id.toolbar_title_textview)
    TextView titleTextView;

    /**
     * Set only through setActivity. While it is null, the back icon does nothing.
     */
    private Activity activity;
    private boolean centralizeTitle = false;
    private int primaryTextColor;
    private int secondaryTextColor;
    private int proxyColor;

    public AvatarToolbar(final Context context) {
        super(context);

        init();
    }

    public AvatarToolbar(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public AvatarToolbar(final Context context, final AttributeSet attrs,
                         final int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setTitle(int resId) {
    }

    @Override
    public void setTitle(CharSequence title) {
    }

    private void init() {
        View v = inflate(getContext(), R.layout.toolbar_black_with_avatar, this);
        // Binding must happen before the color and placeholder steps below, because they use the
        // bound views.
        ButterKnife.bind(this, v);

        primaryTextColor = ContextCompat.getColor(getContext(), R.color.primary_text);
        secondaryTextColor = ContextCompat.getColor(getContext(), R.color.secondary_text);
        proxyColor = ContextCompat.getColor(getContext(), R.color.transparent);
        avatarImageView = v.findViewById(com.ekocustom.tm.R.id.toolbar_avatar);

        setProxyTitle();
        // Tints the back icon with the theme color once, at construction.
        Colorizer.apply(ColorType.THEME_COLOR).toColorFilter().on(navigationIcon);
    }

    public void setAvatar(GroupDB groupDB) {
        avatarImageView.withGroup(groupDB);
    }

    public void showAvatar(boolean show) {
        avatarImageView.setVisibility(show ? VISIBLE : GONE);
    }

    @OnClick(R.id.toolbar_navigation_icon)
    protected void onNavigationIconClick() {
        if (activity != null) activity.finish();
    }

    @Override
    protected void setDelayedSubtitle() {
        // Shows the first subtitle immediately, then posts this toolbar as a Runnable for the next
        // step.
        subTitleTextView.setText(mSubtitles.get(0));

        mHandler = new Handler();
        // The first post uses whatever delay was current at this call. Afterwards delay is set to
        // 1000 ms for any later use.
        mHandler.postDelayed(this, delay);
        delay = 1000;
    }

    public void setToolbarTitle(CharSequence title) {
        titleTextView.setText(title);
        titleTextView.setTextColor(primaryTextColor);
        // Setting the primary color and clearing the background undoes the placeholder look
        // applied by setProxyTitle.
        titleTextView.setBackgroundResource(0);
    }

    @Override
    public void setSubtitle(CharSequence text, boolean isAnimate) {
        // The isAnimate flag is not used here: the text is set at once and the placeholder styling
        // is removed.
        subTitleTextView.setText(text);
        subTitleTextView.setTextColor(secondaryTextColor);
        subTitleTextView.setBackgroundResource(0);
    }

    // Placeholder title drawn in a transparent color over a preview background
    public void setProxyTitle() {
        titleTextView.setText("Sample Company");
        titleTextView.setTextColor(proxyColor);
        titleTextView.setBackgroundResource(R.drawable.bg_contact_preview);
    }

    public void showInfoIcon(boolean show) {
        threadInfoIcon.setVisibility(show ? VISIBLE : GONE);
    }

    public void centralizeTitle(final boolean centralize) {
        ViewStub vsn;

        // Centered mode also resizes the root's toolbar view to the sixty dimension before
        // inflating the centered header.
        if (centralize) {
            View toolbar = getRootView().findViewById(com.ekocustom.tm.R.id.toolbar);
            toolbar.getLayoutParams().height = getContext().getResources().getDimensionPixelOffset(R.dimen.sixty);
            vsn = getRootView().findViewById(R.id.chat_header_center_layout);
        } else {
            vsn = getRootView().findViewById(R.id.chat_header_default_layout);
        }

        // A ViewStub leaves the hierarchy once it is inflated, so a repeat call finds null and
        // changes nothing.
        if (vsn != null) {
            View v = vsn.inflate();

            // Rebinding to the inflated header sends later title and subtitle updates there
            // instead of to the views bound in init.
            titleTextView = v.findViewById(com.ekocustom.tm.R.id.toolbar_title_textview);
            subTitleTextView = v.findViewById(R.id.toolbar_sub_title_textview);

            // Only the default header gets the placeholder title; the centered one keeps whatever
            // its layout defines.
            if (!centralize) setProxyTitle();
        }
    }
}
