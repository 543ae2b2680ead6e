/*
 * Receives thumbnails loaded by ImageLoader for ThemeListAdapter and places each one on the grid
 * view whose tag equals imageTag, with a short fade-in.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.ImageLoadCallback;

class ThumbnailLoadCallback implements ImageLoadCallback {

    final ThemeListAdapter adapter;

    ThumbnailLoadCallback(ThemeListAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onImageLoaded(Drawable drawable, String imageTag) {
        if (adapter.gridView != null) {
            ImageView image = (ImageView) adapter.gridView.findViewWithTag(imageTag);
            // If the cell was recycled for another theme, no view carries this tag any more; in
            // that case, or with a null drawable, nothing changes.
            if (image == null || drawable == null) {
                return;
            }
            image.setImageDrawable(drawable);
            // Fades from 70% to full opacity over 1000 ms.
            AlphaAnimation animation = new AlphaAnimation(0.7F, 1.0F);
            animation.setDuration(1000L);
            image.startAnimation(animation);
        }
    }
}
