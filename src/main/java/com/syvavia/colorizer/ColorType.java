package com.syvavia.colorizer;

import androidx.annotation.AttrRes;

/**
 * A colour of the app's theme, by its theme attribute.
 */
public enum ColorType {
    THEME_COLOR(androidx.appcompat.R.attr.colorPrimary);

    @AttrRes
    final int attr;

    ColorType(@AttrRes int attr) {
        this.attr = attr;
    }
}
