/*
 * Loads wallpaper images as Drawables from a local cache file, downloading the file first when it
 * is missing, and offers an asynchronous entry point backed by an in-memory map of weak
 * references. loadDrawableAsync returns a cached Drawable that is still reachable at once;
 * otherwise it queues an ImageLoadTask on a thread pool and returns null. The result later reaches
 * the caller's ImageCallback through a LoadResultHandler, and the same handler thread writes the
 * cache map.
 */
package com.nd.hilauncherdev.myphone.mytheme.remote;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.mywallpaper.util.WallPaperStorage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Maps an image URL to a WeakReference of its Drawable, so the garbage collector may clear an
     * entry and a hit still needs a non-null get().
     */
    HashMap cache = new HashMap();

    public static Drawable loadDrawableFromFile(String str) {
        Drawable drawable = null;
        // The local file name is derived from the URL and placed inside the wallpaper cache
        // directory, so the same URL always maps to the same file.
        String filePath = HttpUtil.getLocalFilePath(str, String.valueOf(WallPaperStorage.getCacheDirPath()) + "/");
        if (!new File(filePath).exists()) {
            // Downloads only when no cached file exists; a failed download returns null and no
            // file is decoded.
            if (!HttpUtil.downloadFile(str, filePath))
                return null;
        }
        try {
            drawable = Drawable.createFromPath(filePath);
            // A file that decodes to null is treated as corrupt and deleted, so the next call
            // downloads it again instead of failing forever.
            if (drawable == null) {
                Log.e("AsyncImageLoader", "图片文件被损坏 null");
                FileUtil.deleteFile(filePath);
                return drawable;
            }
        } catch (OutOfMemoryError err) {
            Log.e("AsyncImageLoader", "Out of memory", err);
            System.gc();
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
            return drawable;
        }
        return drawable;
    }

    public Drawable loadDrawableAsync(String imageUrl, ImageCallback callback) {
        if (this.cache.containsKey(imageUrl)) {
            Drawable drawable = (Drawable) ((WeakReference) this.cache.get(imageUrl)).get();
            if (drawable != null)
                return drawable;
        }
        // The handler binds to the Looper of the calling thread, so this method must be called
        // from a thread that has one, such as the UI thread.
        final Handler handler = new LoadResultHandler(this, callback, imageUrl);
        final String str = imageUrl;
        Runnable task = new ImageLoadTask(this, str, handler);
        this.executor.execute(task);
        // Null means the image arrives later through the callback.
        return null;
    }
}
