/*
 * Builds an intent that opens an image viewer through fluent setters. Static getters read the same
 * extras back on the receiving side, returning empty lists or defaults when an extra is absent.
 * Ids, types and URLs are stored as separate lists and are meant to line up by position. The pager
 * adapter reads them that way.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ImageViewerIntent extends EkoIntent {
    private static final String EXTRA_MESSAGE_IDS = EXTRA + "message.ids";
    private static final String EXTRA_MESSAGE_TYPES = EXTRA + "message.types";
    private static final String EXTRA_IMAGE_URLS = EXTRA + "image.urls";
    private static final String EXTRA_START_POSITION = EXTRA + "start.position";
    private static final String EXTRA_VIEW_ONLY = EXTRA + "viewOnly";
    public static final String EXTRA_CAN_DELETE = EXTRA + "canDelete";


    /**
     * Accumulates URLs across add calls so repeated calls append rather than replace.
     */
    private ArrayList<String> mImageUrls = new ArrayList<>();

    protected ImageViewerIntent(Context context, Class<?> cls) {
        super(context, cls);
    }

    public static boolean getViewOnly(Intent intent) {
        return intent.getBooleanExtra(EXTRA_VIEW_ONLY, false);
    }

    public ImageViewerIntent addIds(List<String> ids) {
        // The ids are copied into a new ArrayList, as putStringArrayListExtra requires an
        // ArrayList and callers may pass any List.
        putStringArrayListExtra(EXTRA_MESSAGE_IDS, Lists.newArrayList(ids));
        return this;
    }

    public ImageViewerIntent addTypes(List<String> types) {
        putStringArrayListExtra(EXTRA_MESSAGE_TYPES, Lists.newArrayList(types));
        return this;
    }

    public ImageViewerIntent add(String imageUrl) {
        mImageUrls.add(imageUrl);
        // The whole accumulated list is put again after each addition, so the extra always holds
        // every URL added so far.
        putStringArrayListExtra(EXTRA_IMAGE_URLS, mImageUrls);
        return this;
    }

    public ImageViewerIntent add(Collection<String> imageUrls) {
        mImageUrls.addAll(imageUrls);
        putStringArrayListExtra(EXTRA_IMAGE_URLS, mImageUrls);
        return this;
    }

    public ImageViewerIntent startAt(int start) {
        putExtra(EXTRA_START_POSITION, start);
        return this;
    }

    public ImageViewerIntent canDelete(boolean canDelete) {
        putExtra(EXTRA_CAN_DELETE, canDelete);
        return this;
    }

    public static List<String> getIds(Intent intent) {
        ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_MESSAGE_IDS);
        // Callers get an empty list instead of null, so checks such as isEmpty in the pager
        // adapter work without null handling.
        return ids == null ? new ArrayList<String>() : ids;
    }

    public static List<String> getTypes(Intent intent) {
        ArrayList<String> types = intent.getStringArrayListExtra(EXTRA_MESSAGE_TYPES);
        return types == null ? new ArrayList<String>() : types;
    }

    public static List<String> getImageUrls(Intent intent) {
        ArrayList<String> imageUrls = intent.getStringArrayListExtra(EXTRA_IMAGE_URLS);
        return imageUrls == null ? new ArrayList<String>() : imageUrls;
    }

    public static int getStartPosition(Intent intent) {
        // With no start position set, the viewer starts at the first item, index 0.
        return intent.getIntExtra(EXTRA_START_POSITION, 0);
    }


    public ImageViewerIntent viewOnly(Boolean viewOnly) {
        // Without this call getViewOnly reads false.
        putExtra(EXTRA_VIEW_ONLY, viewOnly);
        return this;
    }
}
