/*
 * Draws an icon that finished loading, if its cell is still on screen. The cell is looked up by
 * the URL tag that GridAdapter set on it, and the image fades in from 70% to full opacity over
 * 1000 ms. No view is touched if the tag is no longer present or the drawable is null.
 */
package com.nd.hilauncherdev.shop.shop3.eventplan;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

class IconLoadedCallback implements com.nd.hilauncherdev.shop.shop3.ImageLoadCallback {

    final GridAdapter adapter;

    IconLoadedCallback(GridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imageId) {
        // The image id is the icon URL passed to ImageLoader, which is the same value used as the
        // view tag.
        if (adapter.gridView == null) {
            return;
        }
        ImageView imageView = (ImageView) adapter.gridView.findViewWithTag(imageId);
        if (imageView != null && drawable != null) {
            imageView.setImageDrawable(drawable);
            AlphaAnimation aniAlpha = new AlphaAnimation(0.7F, 1F);
            aniAlpha.setDuration(1000);
            imageView.startAnimation(aniAlpha);
        }
    }

}
