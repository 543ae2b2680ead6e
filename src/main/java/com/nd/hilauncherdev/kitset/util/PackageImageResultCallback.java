/*
 * Handler that passes the Drawable from each received message, possibly null, to the listener with
 * the path fixed at construction, on the thread its Looper belongs to.
 */
package com.nd.hilauncherdev.kitset.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * 异步加载 package 包下的图片后结果的回调
 */
class PackageImageResultCallback extends Handler {

    final AsyncImageLoader loader;
    private final ImageLoadListener listener;
    private final String path;

    PackageImageResultCallback(AsyncImageLoader loader, ImageLoadListener listener, String path) {
        this.loader = loader;
        this.listener = listener;
        this.path = path;
    }

    @Override
    public void handleMessage(Message message) {
        listener.onImageLoaded((Drawable)message.obj, path);
    }
}
