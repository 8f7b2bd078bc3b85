/*
 * Fills a ViewPager with pages built from the intent's URL, id and type lists, then jumps to the
 * start page.
 */
package com.syvavia.eko.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.syvavia.eko.R;
import com.syvavia.eko.adapter.ImageViewerPagerAdapter;
import com.syvavia.eko.intent.ImageViewerIntent;

/**
 * Pages through the images and files that the intent lists, from its start position.
 */
public class ImageViewerActivity extends BaseActivityV2 {

    @Override
    protected int getActivityLayoutRes() {
        return R.layout.activity_image_viewer;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // BaseActivityV2 sets the layout here, so the pager can be found next.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ViewPager pager = findViewById(R.id.image_viewer_pager);
        pager.setAdapter(new ImageViewerPagerAdapter(getSupportFragmentManager(), ImageViewerIntent.getImageUrls(intent),
                ImageViewerIntent.getIds(intent), ImageViewerIntent.getTypes(intent), false));
        // Set after the adapter, which the pager needs to count pages; a start of 7 with 3 pages
        // lands on the last.
        pager.setCurrentItem(ImageViewerIntent.getStartPosition(intent));
    }
}
