/*
 * Shows a loaded font drawable on a list item's TextView. A drawable becomes the background and
 * clears the text. A null drawable clears the background and restores the text kept in the view's
 * tag. Bitmap results are ignored.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.font.loader.ImageLoadListener;

class FontDrawableLoadCallback implements ImageLoadListener {
    final FontNetView netView;
    private final TextView textView;

    FontDrawableLoadCallback(FontNetView view, TextView textview) {
        netView = view;
        textView = textview;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String imageUrl) {
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String imageUrl) {
        if (drawable == null) {
            textView.setBackgroundDrawable(null);
            // The tag must be set before loading starts, since toString is called on it here.
            textView.setText(textView.getTag().toString());
        } else {
            textView.setText("");
            textView.setBackgroundDrawable(drawable);
        }
        textView.invalidate();
    }
}
