/*
 * Receives images finished by AsyncImageLoader for the category list. Each image goes into the
 * ImageView whose tag equals its URL, fading from 0.7 to full opacity over 500 ms.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import com.nd.hilauncherdev.myphone.mytheme.remote.ImageCallback;

class RingImageCallback implements ImageCallback {
    final RingClassifyAdapter adapter;
    private final ListView listView;

    RingImageCallback(RingClassifyAdapter adapter, ListView listView) {
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public void imageLoaded(Drawable imageDrawable, String imageUrl) {
        if (listView != null) {
            // Looking up by tag, instead of keeping the view, skips rows that were recycled to
            // another URL or are no longer in the list. Both cases give null and the image is
            // dropped.
            ImageView imageView = (ImageView) listView.findViewWithTag(imageUrl);
            if (imageView != null && imageDrawable != null) {
                imageView.setImageDrawable(imageDrawable);
                AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.7F, 1);
                localAlphaAnimation.setDuration(500L);
                imageView.startAnimation(localAlphaAnimation);
            }
        }
    }
}
