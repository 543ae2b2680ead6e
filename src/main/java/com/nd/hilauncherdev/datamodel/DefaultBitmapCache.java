/*
 * Lazily loads the empty bitmap and keeps it only through a WeakReference, so the garbage
 * collector may free it and the next call loads it again.
 */
package com.nd.hilauncherdev.datamodel;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;

import java.lang.ref.WeakReference;

/**
 * 缓存默认图片
 *
 */
public class DefaultBitmapCache {
    private static DefaultBitmapCache instance;
    private WeakReference defaultRef;

    private DefaultBitmapCache() {

    }

    public static DefaultBitmapCache getInstance() {
        if (instance == null) {
            instance = new DefaultBitmapCache();
        }
        return instance;
    }

    public Bitmap getDefaultBitmap(Resources res) {
        if (defaultRef == null) {
            defaultRef =
                    new WeakReference(BitmapUtils.loadEmptyBitmap(res));
        }
        // Covers a bitmap collected since it was cached: the emptied reference is dropped and
        // replaced with a fresh load from res.
        if (defaultRef.get() == null) {
            defaultRef.clear();
            defaultRef = null;
            defaultRef =
                    new WeakReference(BitmapUtils.loadEmptyBitmap(res));
        }
        return (Bitmap) defaultRef.get();
    }

}
