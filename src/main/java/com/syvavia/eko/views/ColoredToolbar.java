/*
 * A toolbar that tints its menu, overflow and navigation icons with one color, the action color
 * from Colors by default. setColor only stores the color, and colorizeIcons applies it. Menu item
 * icons are tinted on a later UI pass, while the overflow and navigation icons get a color filter
 * at once.
 */
package com.syvavia.eko.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.syvavia.eko.R;
import com.syvavia.eko.Utils.ColorFilters;
import com.syvavia.util.Colors;

public class ColoredToolbar extends Toolbar {

    protected int color = Colors.INSTANCE.action();

    public ColoredToolbar(Context context) {
        super(context);
    }

    public ColoredToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColoredToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void colorizeIcons() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = this.getChildAt(i);

            // Menu items live in the ActionMenuView child, so only that child's menu is walked.
            if (child instanceof ActionMenuView) {
                ActionMenuView actionMenuView = (ActionMenuView) child;

                for (int j = 0; j < actionMenuView.getMenu().size(); j++) {
                    final MenuItem item = actionMenuView.getMenu().getItem(j);

                    if (item.getIcon() != null) {
                        // The tint runs later through post and reads the icon again at that point,
                        // so it colors whatever icon the item holds by then.
                        actionMenuView.post(() -> {
                            Drawable icon = item.getIcon();
                            // Wrapping yields a drawable that DrawableCompat can tint across API
                            // levels.
                            icon = DrawableCompat.wrap(icon);
                            DrawableCompat.setTint(icon, color);
                            item.setIcon(icon);
                        });
                    }
                }
            }
        }

        colorizeBaseIcons();
    }

    private void colorizeBaseIcons() {
        Drawable overflowIcon = getOverflowIcon();
        Drawable navigationIcon = getNavigationIcon();

        if (overflowIcon != null) {
            overflowIcon.setColorFilter(ColorFilters.CustomeColorInt(color));
        }

        if (navigationIcon != null) {
            navigationIcon.setColorFilter(ColorFilters.CustomeColorInt(color));
        }
    }

    /*
     * Re-applies the toolbar color to the base icons after the navigation icon changes.
     * */
    @Override
    public void setNavigationIcon(int resId) {
        super.setNavigationIcon(resId);
        // Only this resource-id overload re-tints automatically after the icon changes.
        colorizeBaseIcons();
    }

    public void disableUnderline() {
        // setBackground exists from API 16. Older devices use the deprecated setBackgroundDrawable
        // with the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(getResources().getDrawable(R.drawable.toolbar_bg_no_underline));
        } else {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.toolbar_bg_no_underline));
        }
    }
}
