/*
 * Loads font thumbnails as a Drawable or a Bitmap using two cache levels: a soft-reference map in
 * memory and thumb files under the fonts directory. A load call returns a hit at once. Otherwise
 * it queues a load thread and returns null, and that thread reads or downloads the file, fills the
 * map and reports to the listener through a result handler. The threads call back into
 * getThumbPath, fileExists and the download methods here.
 */
package com.nd.hilauncherdev.myphone.font.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.font.helper.FontPaths;
import com.nd.hilauncherdev.myphone.mywallpaper.util.WallPaperStorage;

import java.io.File;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步的下载缩略图
 */
public class FontImageLoader {

    /**
     * A cached pool runs each queued load on an idle or new worker, so a burst of requests can
     * create many threads.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    private static final String thumbDir = FontPaths.fontsDir + "/.thumb";

    /**
     * Values are soft references, so the GC may clear them under memory pressure; the load methods
     * handle that by rereading the thumb file.
     */
    HashMap drawableCache = new SyncMap<SoftReference<Drawable>>();
    HashMap bitmapCache = new SyncMap<SoftReference<Bitmap>>();

    /**
     * Synchronizes put, get, containsKey and remove because load threads write these maps while
     * callers read them; the other HashMap methods stay unsynchronized.
     */
    private static class SyncMap<V> extends HashMap<String, V> {
        @Override
        public synchronized V put(String key, V value) {
            return super.put(key, value);
        }

        @Override
        public synchronized V get(Object key) {
            return super.get(key);
        }

        @Override
        public synchronized boolean containsKey(Object key) {
            return super.containsKey(key);
        }

        @Override
        public synchronized V remove(Object key) {
            return super.remove(key);
        }
    }

    private static FontImageLoader instance;

    private FontImageLoader() {

    }

    /**
     * Creates one shared loader the first time it is called.
     */
    public static FontImageLoader getInstance() {
        if (instance == null)
            instance = new FontImageLoader();
        return instance;
    }

    /**
     * Downloads the URL into the thumb directory under the file name derived from it and decodes
     * that file. Any failure returns null, and then the load thread sends nothing.
     */
    final Drawable downloadDrawable(Context context, String url) {
        Drawable result = null;
        String fileName = FileUtil.getFileName(url, true);

        try {
            // mkdir creates only the last directory level, so the fonts directory must already
            // exist.
            createDirectory(thumbDir);

            if (!WallPaperStorage.download(new URL(url), fileName, thumbDir)) {
                Log.d("AsyncFontImageLoader", "download online thumb faild!");
                return result;
            }

            result = Drawable.createFromPath(thumbDir + "/" + fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same steps as downloadDrawable, but decodes the file to a Bitmap.
     */
    final Bitmap downloadBitmap(Context context, String url) {
        Bitmap result = null;
        String fileName = FileUtil.getFileName(url, true);

        try {
            createDirectory(thumbDir);

            if (!WallPaperStorage.download(new URL(url), fileName, thumbDir)) {
                Log.d("AsyncFontImageLoader", "download online thumb faild!");
                return result;
            }

            result = BitmapFactory.decodeFile(thumbDir + "/" + fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * An exception during the check counts as a missing file.
     */
    final boolean fileExists(String filePath) {
        try {
            File file = new File(filePath);
            return file.exists();
        } catch (Exception e) {
        }
        return false;
    }

    private void createDirectory(String path) {
        try {
            File p = new File(path);
            if (!p.exists())
                p.mkdir();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Drawable loadDrawable(Context context, String filePath, ImageLoadListener listener) {
        return loadDrawableWithCache(context, filePath, true, listener);
    }

    /**
     * forceCache both enables cache reads here and tells the thread to store its result. With it
     * false, every call starts a new load thread. An empty path returns null and starts nothing.
     */
    public Drawable loadDrawableWithCache(Context context, String filePath, boolean forceCache, ImageLoadListener listener) {
        Drawable drawable;
        if (TextUtils.isEmpty(filePath)){
            drawable = null;
        }else{
            if(forceCache && drawableCache.containsKey(filePath)) {
                SoftReference<Drawable> softReference = (SoftReference) drawableCache.get(filePath);
                drawable = (Drawable) softReference.get();
                if (drawable != null)
                    return drawable;

                // reference被回收了，从文件中再读一次
                String thumbPath = getThumbPath(filePath);
                if (fileExists(thumbPath)) {
                    drawable = Drawable.createFromPath(thumbPath);
                    return drawable;
                }
            }

            final Handler handler = new DrawableResultHandler(this, listener, filePath);

            final Thread downloadThread = new DrawableLoadThread(this, filePath, context, forceCache, handler);

            executor.execute(downloadThread);
            // The caller gets null now and receives the image later through the listener.
            drawable = null;
        }
        return drawable;
    }

    /**
     * Builds the thumb path from the file-name part of the input. Downloads save under the same
     * name, so a thumb fetched once is found here on later calls. Empty input gives an empty path.
     */
    public String getThumbPath(String filePath) {
        String result = "";
        if (TextUtils.isEmpty(filePath)) {
            return result;
        }

        try {
            String fileName = FileUtil.getFileName(filePath, true);
            result = thumbDir + "/" + fileName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public Bitmap loadBitmap(Context context, String filePath, ImageLoadListener listener) {
        return loadBitmapWithCache(context, filePath, true, listener);
    }

    /**
     * Bitmap version of loadDrawableWithCache, following the same cache and fallback rules.
     */
    public Bitmap loadBitmapWithCache(Context context, String filePath,
                                      boolean forceCache, ImageLoadListener listener) {
        Bitmap bitmap;
        if (TextUtils.isEmpty(filePath)) {
            bitmap = null;
        }else{
            if(forceCache && bitmapCache.containsKey(filePath)){
                SoftReference<Bitmap> softReference = (SoftReference<Bitmap>) bitmapCache.get(filePath);
                bitmap = softReference.get();
                if (bitmap != null)
                    return bitmap;

                // reference被回收了，从文件中再读一次
                String thumbPath = getThumbPath(filePath);
                if (fileExists(thumbPath)) {
                    bitmap = BitmapFactory.decodeFile(thumbPath);
                    return bitmap;
                }
            }

            final Handler handler = new BitmapResultHandler(this, listener, filePath);

            final Thread downloadThread = new BitmapLoadThread(this, filePath, context, forceCache, handler);

            executor.execute(downloadThread);
            bitmap = null;
        }
        return bitmap;
    }
}
