/*
 * Receives downloaded thumbnails and puts each into the list's ImageView whose tag equals the
 * image url, fading it from 70% to full opacity over 500 ms.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import com.nd.hilauncherdev.myphone.mytheme.remote.ImageCallback;

/**
 * Implement callback that defines an event when image downloaded.
 */
class ThumbnailCallback implements ImageCallback {

    private final ListView listView;
    final WallPaperClassifyListView activity;

    ThumbnailCallback(WallPaperClassifyListView instance, ListView listView) {
        activity = instance;
        this.listView = listView;
    }

    @Override
    public void imageLoaded(Drawable drawable, String url) {
        if (listView != null) {
            // The view is looked up by url tag, so nothing is updated when no view in the list
            // currently carries that tag; a null drawable is skipped as well.
            ImageView imageView = (ImageView) listView.findViewWithTag(url);
            if (imageView != null && drawable != null) {
                imageView.setImageDrawable(drawable);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.7F, 1.0F);
                alphaAnimation.setDuration(500L);
                imageView.startAnimation(alphaAnimation);
            }
        }
    }
}
