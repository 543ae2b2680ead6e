/*
 * Puts an image the loader has finished loading into the list row whose icon is tagged with that
 * image's URL, then fades it in. A recycled row now tagged with another URL is not found, so it is
 * left alone.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

class CoverImageCallback implements ImageLoadCallback {
    final DownloadTaskAdapter owner;

    CoverImageCallback(DownloadTaskAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url) {
        if (owner.listView != null) {
            ImageView imageView = (ImageView) owner.listView.findViewWithTag(url);
            if (imageView != null && drawable != null) {
                imageView.setImageDrawable(drawable);
                // Fades from half opacity to full over 500 ms.
                AlphaAnimation alphaAnim = new AlphaAnimation(0.5f, 1.0f);
                alphaAnim.setDuration(500L);
                imageView.startAnimation(alphaAnim);
            }
        }
    }
}
