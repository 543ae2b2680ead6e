/*
 * Image-loader listener tied to one TextView: a delivered non-null Drawable becomes the view's
 * background, while Bitmap deliveries are ignored, so only drawable loads have a visible effect.
 */
package com.nd.hilauncherdev.myphone.font.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.font.loader.ImageLoadListener;

class TextViewBackgroundCallback implements ImageLoadListener {
    private final TextView view;

    TextViewBackgroundCallback(TextView view) {
        this.view = view;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String tag) {
        // do nothing
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String tag) {
        if (drawable != null) {
            view.setBackgroundDrawable(drawable);
        }
    }
}
