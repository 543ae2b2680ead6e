/*
 * One callback method that hands over the loaded bitmap together with the url it was loaded from.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.suggest;

import android.graphics.Bitmap;

/**
 * Receives, on the loader's handler thread, a bitmap that AsyncImageLoader loaded for a url.
 */
public interface BitmapCallback {

    void onBitmapLoaded(Bitmap bitmap, String url);
}
