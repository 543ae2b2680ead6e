/*
 * Receives drawables from the image loader and puts each one on the grid cell whose image view
 * carries the same key as its tag, fading it in from 0.7 to full opacity over 500 ms.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.nd.hilauncherdev.myshop.wallpaper.api.ImageLoadListener;

class ImageLoadCallback implements ImageLoadListener {
    final WallpaperListAdapter adapter;

    ImageLoadCallback(WallpaperListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, final String key) {
        // WallpaperListAdapter.getView sets the key tag, so a recycled cell that now has another
        // key is not found and a late image skips it.
        if (this.adapter.tab.gridView != null) {
            final ImageView view = (ImageView) this.adapter.tab.gridView.findViewWithTag(key);
            if (view != null && drawable != null) {
                view.setImageDrawable(drawable);
                final AlphaAnimation animation = new AlphaAnimation(0.7f, 1.0f);
                animation.setDuration(500);
                view.startAnimation(animation);
            }
        }
    }
}
