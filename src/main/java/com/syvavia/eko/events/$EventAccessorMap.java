/*
 * Exposes a single class-to-accessor-class map for event dispatch. It also forces a set of
 * image-editor event accessor maps to initialize. The public field is the same object as the base
 * ly.img.android.events map, not a copy.
 */
package com.syvavia.eko.events;

import java.util.HashMap;

public final class $EventAccessorMap {
    /**
     * Reading this non-constant static field initializes this class, which runs the static block
     * below before the map is used.
     */
    public static final HashMap<Class<?>, Class<?>> classAccessorsMap = ly.img.android.events.$EventAccessorMap.classAccessorsMap;

    static {
        // Touch every accessor map so that its class gets loaded.
        ly.img.android.pesdk.ui.events.$EventAccessorMap.classAccessorsMap.size();
        // Each size() call only needs to reach the class; its result is discarded, and the order
        // of these calls is irrelevant to the returned map.
        ly.img.android.pesdk.backend.brush.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.text.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.transform.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.sticker.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.adjustment.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.focus.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.filter.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.sticker.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.all.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.brush.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.filter.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.adjustment.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.text.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.focus.events.$EventAccessorMap.classAccessorsMap.size();
    }
}
