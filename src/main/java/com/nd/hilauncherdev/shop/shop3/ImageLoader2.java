/*
 * Same caching scheme as ImageLoader, but each miss starts its own thread instead of using a pool.
 * Download and decode reuse ImageLoader.fetch, so both loaders share downloaded files but not
 * their memory caches.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.nd.hilauncherdev.shop.ShopUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 预览大图的加载: 每张图一个后台线程, 缓存在内存与缓存目录中
 */
public class ImageLoader2 {

    /**
     * Keyed by url; the values are soft references that the runtime may clear under memory
     * pressure.
     */
    private final HashMap<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** 已缓存时立即返回, 否则在后台加载, 就绪后回调, 返回 null */
    public Drawable loadDrawable(final String url, final ImageLoadCallback2 callback) {
        if (url == null || url.length() == 0)
            return null;
        synchronized (cache) {
            SoftReference<Drawable> ref = cache.get(url);
            Drawable cached = ref == null ? null : ref.get();
            if (cached != null)
                return cached;
        }
        // Each memory-cache miss starts one new thread.
        new Thread() {
            public void run() {
                final Drawable drawable = fetchDrawable(url);
                if (drawable != null) {
                    synchronized (cache) {
                        cache.put(url, new SoftReference<Drawable>(drawable));
                    }
                }
                if (callback != null) {
                    handler.post(new Runnable() {
                        public void run() {
                            callback.onImageLoaded(drawable, url);
                        }
                    });
                }
            }
        }.start();
        return null;
    }

    /**
     * Alias of loadDrawable with identical behaviour.
     */
    public Drawable loadAsync(String url, ImageLoadCallback2 callback) {
        return loadDrawable(url, callback);
    }

    public void clearCache() {
        synchronized (cache) {
            cache.clear();
        }
    }

    /** 只读缓存目录中已下载的图, 不联网 */
    public static Drawable loadDrawable(String url) {
        if (url == null)
            return null;
        String path = ShopUtils.getCachePath(url, ShopUtils.cacheDir);
        return new File(path).exists() ? Drawable.createFromPath(path) : null;
    }

    /** 在当前线程下载 (如需要) 并解码 */
    public static Drawable fetchDrawable(String url) {
        if (url == null || url.length() == 0)
            return null;
        // Network urls are first downloaded into the shared cache directory; if decoding that file
        // fails, the file is deleted.
        return ImageLoader.fetch(url);
    }
}
