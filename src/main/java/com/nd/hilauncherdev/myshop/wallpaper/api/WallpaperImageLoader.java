/*
 * loadDrawable first checks a memory cache keyed by URL and target size. On a miss it decodes on a
 * two-thread pool shared by all instances, stores the result as a soft reference, and posts it to
 * the listener on the main thread. Remote images are first saved in the cache directory under an
 * MD5-based name, so a later miss reuses the file. Failures, including running out of memory,
 * arrive as a null drawable.
 */
package com.nd.hilauncherdev.myshop.wallpaper.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.nd.hilauncherdev.myshop.thumbnail.WallpaperUtils;
import com.nd.hilauncherdev.shop.ShopUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 壁纸图片的异步加载: 网络图先下载到缓存目录, 再按需要的宽高缩小解码; 结果缓存在内存中.
 * 返回 null 表示图片还在加载, 就绪后在主线程回调.
 */
public class WallpaperImageLoader {

    public static final String cacheDir = WallpaperUtils.getCacheDir() + "/";

    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * Soft references let the collector drop drawables when memory is short; a cleared entry
     * counts as a miss and is decoded again.
     */
    private final HashMap<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public Drawable loadDrawable(final Context context, final int width, final int height, final String url,
            final ImageLoadListener listener) {
        if (url == null)
            return null;
        // The same URL at another size is cached separately: a request at 200 by 300 is stored
        // under the URL plus "#200x300".
        final String key = url + "#" + width + "x" + height;
        synchronized (cache) {
            SoftReference<Drawable> ref = cache.get(key);
            Drawable cached = ref == null ? null : ref.get();
            if (cached != null)
                return cached;
        }
        // Concurrent misses for the same key are not merged; each one submits its own decode and
        // gets its own callback.
        executor.execute(new Runnable() {
            public void run() {
                final Drawable drawable = decode(context, url, width, height);
                if (drawable != null) {
                    synchronized (cache) {
                        cache.put(key, new SoftReference<Drawable>(drawable));
                    }
                }
                if (listener != null) {
                    handler.post(new Runnable() {
                        public void run() {
                            listener.onDrawableLoaded(drawable, url);
                        }
                    });
                }
            }
        });
        return null;
    }

    private static Drawable decode(Context context, String url, int width, int height) {
        String path = url;
        // Anything not starting with http or https is treated as a local file path and decoded
        // directly.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            path = WallpaperPathUtils.getLocalPath(url, cacheDir);
            // A file already in the cache directory is used without downloading again.
            if (!new File(path).exists() && !ShopUtils.downloadFile(url, path))
                return null;
        }
        try {
            Bitmap bitmap = WallpaperUtils.decodeSampledBitmap(path, width, height);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (OutOfMemoryError e) {
            // Out of memory is caught and reported as null; the gc call asks for memory back
            // before the next load.
            System.gc();
            return null;
        }
    }

    /**
     * Empties only this loader's cache; decodes already queued still finish and fill it again.
     */
    public void release() {
        synchronized (cache) {
            cache.clear();
        }
    }
}
