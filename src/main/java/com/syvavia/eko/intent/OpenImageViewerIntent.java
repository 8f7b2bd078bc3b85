package com.syvavia.eko.intent;

import android.content.Context;

import com.syvavia.eko.Activities.ImageViewerActivity;

/**
 * Opens the app's image viewer, with the pages that ImageViewerIntent's builder adds.
 */
public class OpenImageViewerIntent extends ImageViewerIntent {
    public OpenImageViewerIntent(Context context) {
        super(context, ImageViewerActivity.class);
    }
}
