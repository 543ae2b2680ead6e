/*
 * Hands a Drawable from DrawableLoadThread to the listener with its request key. The callback runs
 * on the Looper thread that built this handler, because the no-argument Handler constructor binds
 * to the current thread.
 */
package com.nd.hilauncherdev.myphone.font.loader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * Drawable结果处理
 */
class DrawableResultHandler extends Handler {

    private final ImageLoadListener listener;
    private final String key;
    final FontImageLoader owner;

    DrawableResultHandler(FontImageLoader owner, ImageLoadListener listener, String key) {
        super();
        this.owner = owner;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1101) {
            Drawable drawable = (Drawable) message.obj;
            listener.onDrawableLoaded(drawable, key);
        }
    }
}
