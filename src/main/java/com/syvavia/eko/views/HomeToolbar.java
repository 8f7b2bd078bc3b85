/*
 * A home-screen toolbar that inflates its own layout with a title, a logo and an expand arrow. The
 * inherited title, logo and click-listener calls are redirected to those views instead of the
 * standard toolbar parts.
 */
package com.syvavia.eko.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvavia.eko.R;

public class HomeToolbar extends ColoredToolbar {
    @BindView(R.id.title_text_view)
    TextView titleTextView;
    @BindView(R.id.logo_image_view)
    ImageView logoImageView;
    @BindView(R.id.expand_image_view)
    ImageView expandImageView;

    public HomeToolbar(Context context) {
        super(context);
        init();
    }

    public HomeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating attaches the layout to this toolbar, so binding to this finds its views. Both
        // steps must finish before any setter runs.
        LayoutInflater.from(getContext()).inflate(R.layout.toolbar_home, this);
        ButterKnife.bind(this);
    }

    @Override
    public void setLogo(Drawable drawable) {
        logoImageView.setImageDrawable(drawable);
    }

    @Override
    public void setLogo(int resId) {
        logoImageView.setImageResource(resId);
    }

    public void removeLogo() {
        // Clears the image but leaves the logo view in place.
        logoImageView.setImageDrawable(null);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        expandImageView.setVisibility(View.VISIBLE);
        expandImageView.setOnClickListener(l);
    }
}
