/*
 * Applies a loaded icon by finding the ImageView in the grid whose tag equals the loaded URL;
 * nothing changes if no row carries that URL or the drawable is null.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class IconLoadCallback implements com.nd.hilauncherdev.shop.shop3.ImageLoadCallback {

    final AppSoftAdapter adapter;

    IconLoadCallback(AppSoftAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable bg, String url) {
        if (this.adapter.gridView != null) {
            ImageView image = (ImageView) this.adapter.gridView
                    .findViewWithTag(url);
            if (image != null && bg != null) {
                image.setImageDrawable(bg);
            }
        }

    }

}
