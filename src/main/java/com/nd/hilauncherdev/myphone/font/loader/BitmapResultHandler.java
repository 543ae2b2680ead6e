/*
 * Passes a Bitmap posted by BitmapLoadThread to the listener along with the request key, on the
 * thread whose Looper was current when this handler was built.
 */
package com.nd.hilauncherdev.myphone.font.loader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Bitmap结果处理
 */
class BitmapResultHandler extends Handler {

    private final ImageLoadListener listener;
    private final String key;
    final FontImageLoader owner;

    BitmapResultHandler(FontImageLoader owner, ImageLoadListener listener, String key) {
        super();
        this.owner = owner;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void handleMessage(Message message) {
        // Only code 1101 carries a Bitmap, and any other message is ignored.
        if (message.what == 1101) {
            Bitmap bitmap = (Bitmap) message.obj;
            listener.onBitmapLoaded(bitmap, key);
        }
    }
}
