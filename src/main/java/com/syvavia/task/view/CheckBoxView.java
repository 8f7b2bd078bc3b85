/*
 * Composite view that stacks a tinted checkbox and a progress bar in a FrameLayout, and shows only
 * one of them at a time. Each constructor runs the same three steps in order: read the tint
 * attribute, inflate and bind the two children, then apply the tint. initView needs both colorTint
 * and the bound checkBox, so it must come last. showProgressBar swaps which child is visible and
 * blocks clicks on the container while the progress bar shows.
 */
package com.syvavia.task.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvavia.eko.Utils.ColorFilters;
import com.syvavia.util.Colors;
import com.ekocustom.tm.R;

public class CheckBoxView extends FrameLayout {
    @BindView(R.id.check_box)
    AppCompatCheckBox checkBox;
    @BindView(R.id.progress)
    ProgressBar progressBar;

    /**
     * Holds the resolved ARGB color, not a resource id. It is read only once, by initView during
     * construction.
     */
    private int colorTint;

    public CheckBoxView(Context context) {
        super(context);
        initAttributes(null, 0, 0);
        initInflate();
        initView();
    }

    public CheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initView so that colorTint is set when the tint is applied.
        initAttributes(attrs, 0, 0);
        initInflate();
        initView();
    }

    public CheckBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr, 0);
        initInflate();
        initView();
    }

    public CheckBoxView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, defStyleAttr, defStyleRes);
        initInflate();
        initView();
    }

    /**
     * Until this runs, checkBox and progressBar are null, so no method that touches them may run
     * before it.
     */
    protected void initInflate() {
        inflate(getContext(), com.syvavia.eko.R.layout.view_check_box, this);
        ButterKnife.bind(this);
    }

    /**
     * When the attribute is not set in XML or style, the tint falls back to Colors' action color.
     * The finally block recycles the TypedArray even if getColor throws.
     */
    protected void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final TypedArray a = getContext()
                .getTheme()
                .obtainStyledAttributes(attrs, com.syvavia.eko.R.styleable.EkoCheckBoxView, defStyleAttr, defStyleRes);
        try {
            // first attribute of EkoCheckBoxView: the tint color, else the action color
            colorTint = a.getColor(com.syvavia.eko.R.styleable.EkoCheckBoxView_ekoCheckBoxTint, Colors.INSTANCE.action());
        } finally {
            a.recycle();
        }
    }

    private void initView() {
        CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(colorTint));
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /**
     * INVISIBLE, not GONE, keeps each child's layout space reserved, so swapping does not resize
     * the view. setClickable(!show) makes the container unclickable while busy.
     */
    public void showProgressBar(boolean show) {
        setClickable(!show);
        progressBar.setVisibility(show ? VISIBLE : INVISIBLE);
        checkBox.setVisibility(show ? INVISIBLE : VISIBLE);
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    /**
     * Takes a color resource id, not a color value. The checkbox gets the color resolved through
     * getColor, while the progress bar's indeterminate drawable gets a filter built by
     * ColorFilters.Custome from the same id.
     */
    public void setButtonTintList(int colorResId) {
        int color = getContext().getResources().getColor(colorResId);
        CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(color));
        progressBar.getIndeterminateDrawable().setColorFilter(ColorFilters.Custome(colorResId));
    }
}
