/*
 * Receives each preview image once it has loaded and adds it to the details page through
 * addImageView.
 */
package com.nd.hilauncherdev.myshop.pattern.online;

import com.nd.android.pandahome.hd.R;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.ImageLoadListener;

/**
 * On-line pattern details page - Drawable目标回调
 */
class PatternDetailDrawableCallback implements ImageLoadListener {

    final OnlinePatternDetailActivity activity;

    PatternDetailDrawableCallback(OnlinePatternDetailActivity detailActivity) {
        activity = detailActivity;
    }

    public void onImageLoaded(Drawable drawable, String imageUrl) {
        Drawable d = drawable;
        // A null drawable is replaced by the pattern_item_failed resource, so every finished load
        // still adds an image view.
        if (d == null) {
            d = activity.getResources().getDrawable(R.drawable.pattern_item_failed);
        }

        activity.addImageView(d);
    }
}
