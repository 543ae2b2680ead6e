/*
 * Handler that, on the thread whose Looper it is bound to, hands the Drawable carried in a
 * message's obj to the listener together with the path given at construction.
 */
package com.nd.hilauncherdev.kitset.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * 图片加载结果的回调
 */
class ImageResultCallback extends Handler {

    final AsyncImageLoader loader;
    private final ImageLoadListener listener;
    private final String path;

    ImageResultCallback(AsyncImageLoader loader, ImageLoadListener listener, String path) {
        this.loader = loader;
        this.listener = listener;
        this.path = path;
    }

    @Override
    public void handleMessage(Message message) {
        // obj is null when the loading task produced no image, and it is passed on unchanged.
        listener.onImageLoaded((Drawable) message.obj, path);
    }
}
