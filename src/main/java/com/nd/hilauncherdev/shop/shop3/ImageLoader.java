/*
 * Two-level image cache: a per-instance map of soft references keyed by the caller's key, backed
 * by a disk cache for network images. Misses go to a shared three-thread pool, and each result is
 * cached and then posted to the main looper.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.nd.hilauncherdev.shop.ShopUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 列表缩略图的异步加载: 先查内存, 再查缓存目录, 都没有时在后台下载 (网络地址) 或读文件 (本地路径),
 * 就绪后在主线程回调. 返回 null 表示图片还在加载.
 */
public class ImageLoader {

    /**
     * Static, so all ImageLoader instances share at most three concurrent loads; further requests
     * wait in the queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * Soft references let the runtime drop bitmaps under memory pressure; a cleared entry counts
     * as a miss and is loaded again.
     */
    private final HashMap<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public Drawable loadDrawable(String url, ImageLoadCallback callback) {
        return load(url, url, callback);
    }

    public Drawable loadImage(String url, ImageLoadCallback callback) {
        return load(url, url, callback);
    }

    public Drawable loadDrawable(String path, String key, ImageLoadCallback callback) {
        return load(path, key, callback);
    }

    /** key 只用于内存缓存; 回调带回的是 path, 即视图上的 tag */
    public Drawable load(final String path, String key, final ImageLoadCallback callback) {
        // Null or empty paths return null without any callback, so the caller cannot tell them
        // apart from a pending load.
        if (path == null || path.length() == 0)
            return null;
        final String cacheKey = key == null ? path : key;
        synchronized (cache) {
            SoftReference<Drawable> ref = cache.get(cacheKey);
            Drawable cached = ref == null ? null : ref.get();
            if (cached != null)
                return cached;
        }
        executor.execute(new Runnable() {
            public void run() {
                // A failed fetch is not cached, so the next request for the same key tries again.
                final Drawable drawable = fetch(path);
                if (drawable != null) {
                    synchronized (cache) {
                        cache.put(cacheKey, new SoftReference<Drawable>(drawable));
                    }
                }
                // The callback fires even when drawable is null; the receivers shown here check
                // for null themselves.
                if (callback != null) {
                    handler.post(new Runnable() {
                        public void run() {
                            callback.onImageLoaded(drawable, path);
                        }
                    });
                }
            }
        });
        return null;
    }

    public void clearCache() {
        synchronized (cache) {
            cache.clear();
        }
    }

    /** 网络地址先下载到缓存目录; 文件坏了就删掉, 下次重新下载 */
    static Drawable fetch(String path) {
        String file = path;
        // Only http and https paths go through the disk cache; anything else is read as a local
        // file path.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            file = ShopUtils.getCachePath(path, ShopUtils.cacheDir);
            if (!new File(file).exists() && !ShopUtils.downloadFile(path, file))
                return null;
        }
        try {
            Drawable drawable = Drawable.createFromPath(file);
            // file != path compares references. It is true only when file was replaced by the
            // cache path above, so a local file that fails to decode is never deleted.
            if (drawable == null && file != path)
                new File(file).delete();
            return drawable;
        } catch (OutOfMemoryError e) {
            System.gc();
            return null;
        }
    }
}
