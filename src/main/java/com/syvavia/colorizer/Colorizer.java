package com.syvavia.colorizer;

import android.util.TypedValue;
import android.widget.ImageView;

import com.syvavia.eko.Utils.ColorFilters;

/**
 * Paints views in a colour of the theme: Colorizer.apply(type).toColorFilter().on(view).
 */
public final class Colorizer {
    private final ColorType type;

    private Colorizer(ColorType type) {
        this.type = type;
    }

    public static Colorizer apply(ColorType type) {
        return new Colorizer(type);
    }

    public Colorizer toColorFilter() {
        return this;
    }

    /**
     * The colour is read from the view's own theme.
     */
    public void on(ImageView view) {
        TypedValue value = new TypedValue();
        view.getContext().getTheme().resolveAttribute(type.attr, value, true);
        view.setColorFilter(ColorFilters.CustomeColorInt(value.data));
    }
}
