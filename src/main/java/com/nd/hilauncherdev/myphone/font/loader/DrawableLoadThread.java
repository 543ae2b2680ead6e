/*
 * Loads a thumbnail as a Drawable off the calling thread. It reads the saved thumb file when one
 * exists and otherwise asks the owner to download it. When useCache is set it caches a soft
 * reference, then sends the Drawable to the result handler under message code 1101.
 */
package com.nd.hilauncherdev.myphone.font.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

/**
 * Drawable加载线程
 */
class DrawableLoadThread extends Thread {

    private final String key;
    private final Context context;
    private final boolean useCache;
    private final Handler resultHandler;
    final FontImageLoader owner;

    DrawableLoadThread(FontImageLoader owner,
                       String key, Context context, boolean useCache, Handler resultHandler) {
        super();
        this.owner = owner;
        this.key = key;
        this.context = context;
        this.useCache = useCache;
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        Drawable drawable;
        String thumbPath = owner.getThumbPath(key);
        if (owner.fileExists(thumbPath))// 有下过图片
            drawable = Drawable.createFromPath(thumbPath);
        else {
            drawable = owner.downloadDrawable(context, key);
        }
        // Nothing is sent when loading gives null, so a failed load leaves the listener without a
        // callback.
        if (drawable != null) {
            if (useCache) {
                owner.drawableCache.put(key, new SoftReference<Drawable>(drawable));
            }
            Message message = resultHandler.obtainMessage(1101, drawable);
            resultHandler.sendMessage(message);
        }
    }
}
