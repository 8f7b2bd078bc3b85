/*
 * Stacks two children in a FrameLayout. A full-size image drawn over a background drawable is
 * filled by Glide, center-cropped, from an avatar address. A small dot pinned to the bottom end
 * corner stays hidden until showOnline turns it on. The group and contact entry points both end in
 * the same load.
 */
package com.syvavia.feature.authorized.avatar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syvavia.Models.GroupDB;
import com.syvavia.contacts.model.ActiveContact;
import com.syvavia.eko.R;

/**
 * A round avatar: the picture at the group's or contact's avatar address over the placeholder, and a
 * dot in its corner while the person is online.
 */
public class AvatarView extends FrameLayout {
    private final ImageView image;
    private final View onlineDot;

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setBackgroundResource(R.drawable.shape_chatkit_avatar_bg);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The dot is 10dp, which the display density turns into pixels: for example 10 × 2.0 = 20
        // px on a density-2 screen, rounded to the nearest pixel.
        int dot = Math.round(10 * getResources().getDisplayMetrics().density);
        onlineDot = new View(context);
        onlineDot.setBackgroundResource(R.color.online_indicator);
        onlineDot.setVisibility(GONE);
        addView(onlineDot, new LayoutParams(dot, dot, Gravity.BOTTOM | Gravity.END));
    }

    public void withGroup(GroupDB group) {
        load(group.getAvatar());
    }

    public void withContact(ActiveContact contact) {
        load(contact.getAvatar());
    }

    public void showOnline(boolean online) {
        onlineDot.setVisibility(online ? VISIBLE : GONE);
    }

    private void load(String url) {
        Glide.with(getContext()).load(url).centerCrop().into(image);
    }
}
