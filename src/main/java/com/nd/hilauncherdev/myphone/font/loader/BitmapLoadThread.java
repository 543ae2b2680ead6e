/*
 * Loads a thumbnail Bitmap off the calling thread for FontImageLoader. It decodes the saved thumb
 * file when one exists and otherwise downloads the image. When useCache is set it stores a soft
 * reference in the owner's bitmap map, then posts the result to the result handler as a message
 * with code 1101.
 */
package com.nd.hilauncherdev.myphone.font.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class BitmapLoadThread extends Thread {

    private final String key;
    private final Context context;
    private final boolean useCache;
    private final Handler resultHandler;
    final FontImageLoader owner;

    BitmapLoadThread(FontImageLoader owner,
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
        Bitmap bitmap;
        String thumbPath = owner.getThumbPath(key);
        if (owner.fileExists(thumbPath)) // 有下过图片
            bitmap = BitmapFactory.decodeFile(thumbPath);
        else {
            bitmap = owner.downloadBitmap(context, key);
        }

        // A null bitmap from either the decode or the download sends no message, so the listener
        // gets no callback when a load fails.
        if (bitmap != null) {
            if (useCache) {
                owner.bitmapCache.put(key, new SoftReference<Bitmap>(bitmap));
            }
            Message message = resultHandler.obtainMessage(1101, bitmap);
            resultHandler.sendMessage(message);
        }
    }
}
