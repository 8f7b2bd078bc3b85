/*
 * Feeds a ViewPager one page per entry in the image URL list, building each page's fragment on
 * demand. Each page becomes either a FileFragment or an ImageFragment. The choice depends on the
 * message type stored at the same position in the types list. The three lists are held by
 * reference and read by position, so callers must keep them parallel.
 */
package com.syvavia.eko.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syvavia.App.EkoFragment;
import com.syvavia.Models.MessageType;
import com.syvavia.eko.Fragments.FileFragment;
import com.syvavia.eko.Fragments.ImageFragment;

import java.util.List;

public class ImageViewerPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Drives the page count, so every position the pager asks for is an index into this list.
     */
    private final List<String> mImageUrls;
    /**
     * Either this or mTypes may be empty; otherwise it must be at least as long as mImageUrls or
     * getItem throws IndexOutOfBoundsException.
     */
    private final List<String> mIds;
    private final List<String> mTypes;
    private final boolean mShowThumbnail;

    public ImageViewerPagerAdapter(
            FragmentManager manager,
            List<String> imageUrls,
            List<String> ids,
            List<String> types,
            boolean showThumbnail
    ) {
        super(manager);
        this.mImageUrls = imageUrls;
        this.mShowThumbnail = showThumbnail;
        this.mIds = ids;
        this.mTypes = types;
    }

    @Override
    public int getCount() {
        return mImageUrls.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle b = new Bundle();
        EkoFragment fragment;
        String id = null;
        MessageType type = null;

        // Types and ids are looked up only when both lists have entries; if either is empty, type
        // stays null and every page falls through to the image branch.
        if (!mTypes.isEmpty() && !mIds.isEmpty()) {
            type = MessageType.fromApiString(mTypes.get(position));
            id = mIds.get(position);
        }

        // Calling equals on the constant keeps a null type safe: it returns false and the page is
        // shown as an image.
        if (MessageType.FILE.equals(type) ) {
            b.putString("mid", id);
            fragment = new FileFragment();
            fragment.setArguments(b);
        } else {
            // This key is EkoIntent.EXTRA followed by "image.id", so the image fragment receives
            // the URL under the shared intent-extra prefix.
            b.putString("com.ekocustom.tm.intent.extra.image.id", mImageUrls.get(position));
            b.putBoolean("com.ekocustom.tm.intent.extra.show.thumbnail", mShowThumbnail);
            fragment = new ImageFragment();
            fragment.setArguments(b);
        }
        return fragment;
    }
}
