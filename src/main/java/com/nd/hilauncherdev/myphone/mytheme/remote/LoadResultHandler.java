/*
 * Delivers a finished image to the caller's ImageCallback on the thread whose Looper was current
 * when this handler was built.
 */
package com.nd.hilauncherdev.myphone.mytheme.remote;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class LoadResultHandler extends Handler {
    private final ImageCallback callback;
    private final String url;

    LoadResultHandler(AsyncImageLoader loader, ImageCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj is null when the download or decode failed.
        this.callback.imageLoaded((Drawable) msg.obj, this.url);
    }
}
