package com.syvavia.eko.Utils;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.syvavia.App.Eko;

/**
 * Colour filters that paint a drawable's shape in one colour.
 */
public final class ColorFilters {

    private ColorFilters() {}

    public static ColorFilter Custome(@ColorRes int colorResId) {
        return CustomeColorInt(ContextCompat.getColor(Eko.get(), colorResId));
    }

    /** No filter is kept: each is built from the colour it is asked for, so there is nothing to drop. */
    public static void resetColorFilters() {
    }

    public static ColorFilter CustomeColorInt(@ColorInt int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
