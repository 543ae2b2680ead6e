/*
 * Runs one image load on a pool thread and hands the result back through the handler. It extends
 * Thread, but the executor only calls its run() method as a Runnable.
 */
package com.nd.hilauncherdev.myphone.mytheme.remote;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ImageLoadTask extends Thread {
    private final AsyncImageLoader loader;
    private final String url;
    private final Handler handler;

    ImageLoadTask(AsyncImageLoader loader, String url, Handler handler) {
        this.loader = loader;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        final Drawable bmp = AsyncImageLoader.loadDrawableFromFile(url);
        // The cache update is posted to the handler thread so the HashMap is only changed there.
        // It is queued before the result message, so the cache is filled before the callback runs.
        // A null result is also stored, and the next lookup then loads it again.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loader.cache.put(url, new WeakReference<Drawable>(bmp));
            }
        });
        Message message = handler.obtainMessage(0, bmp);
        handler.sendMessage(message);
    }
}
