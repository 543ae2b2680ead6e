/*
 * Loads drawables from URLs, local files, theme thumbnails or other installed packages without
 * blocking the caller. The public load methods look in drawableCache first and return a live hit
 * at once. On a miss they run a LoadImageTask or PackageImageLoadTask through
 * ThreadUtils.runInBackground, return null, and let a callback built from the listener and key
 * receive the result. The decode path downloads into the cache directory when needed, samples the
 * bitmap toward the requested size and deletes files that fail to decode.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.framework.download.HttpRequest2;
import com.nd.hilauncherdev.kitset.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;

public abstract class AsyncImageLoader {
    protected Drawable loadLocalFileImage(String url, int width, int height, boolean isFixScale) {
        // The URL maps to a file under getCacheDirectory(). An existing file is reused and the
        // download skipped; a failed download gives null.
        String local_file_name = PandaPaths.buildEncodedPath(url, getCacheDirectory());
        if (new File(local_file_name).exists() || HttpRequest2.download(url, local_file_name)) {
            return createImageDrawable(local_file_name, width, height, isFixScale);
        }
        return null;
    }

    public Drawable loadPackageImage(String basePackageName, String resourceName, ImageLoadListener imageLoadListener) {
        // Width, height and scale mode are not passed on to the package task; only the package and
        // resource names are used.
        return loadPackageImageAsync(ImageSource.PACKAGE_IMAGE, imageLoadListener, 0, 0, true, basePackageName, resourceName);
    }

    protected Drawable getThemeThumbnailPlaceholder(String path, String thumbnail, int width, int height) {
        return null;
    }


    protected Drawable loadPackageDrawable(Context remoteContext, String packname, String iconname) {
        Drawable drawable = null;
        try {
            // Resources come from a context created for the other package; only a missing package
            // (NameNotFoundException) is logged and gives null.
            Resources resources = remoteContext.createPackageContext(packname, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE).getResources();
            drawable = resources.getDrawable(resources.getIdentifier(iconname, "drawable", packname));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.errorWithThrowable(getLogTag(), "loadImageDrawableFromPackage exception-->", e);
        }
        return drawable;
    }

    /**
     * displayHeight acts as a target pixel area: the first ratio is ceil(sqrt(imagePixels /
     * displayHeight)). displayWidth gives the second ratio, the smaller of the whole-number width
     * and height divisions. With displayWidth -1 the second ratio is 128 and the first ratio is
     * returned; with both -1 the result is 1. Example: a 2000x1500 image with displayHeight 30000
     * gives ceil(sqrt(100)) = 10.
     */
    protected static int calculateSampleRatio(BitmapFactory.Options options, int displayWidth, int displayHeight) {
        int inSampleSize1;
        int inSampleSize2;
        double scale = options.outWidth;
        double scale2 = options.outHeight;
        if (displayHeight == -1) {
            inSampleSize1 = 1;
        } else {
            inSampleSize1 = (int) Math.ceil(Math.sqrt((scale * scale2) / ((double) displayHeight)));
        }
        if (displayWidth == -1) {
            inSampleSize2 = 128;
        } else {
            scale = Math.floor(scale / ((double) displayWidth));
            scale2 = Math.floor(scale2 / ((double) displayWidth));
            inSampleSize2 = (int) Math.min(scale, scale2);
        }
        // When displayWidth is given, this picks the larger of the two ratios: the second when it
        // is at least the first, else the first.
        return inSampleSize2 >= inSampleSize1 ? ((displayHeight == -1 && displayWidth == -1) ? 1 : displayWidth != -1 ? inSampleSize2 : inSampleSize1) : inSampleSize1;
    }

    private Drawable loadPackageImageAsync(ImageSource imageSource, ImageLoadListener imageLoadListener, int width, int height, boolean isFixScale, String... params) {
        if (ImageSource.PACKAGE_IMAGE != imageSource) {
            return null;
        }
        String packageName = params[0];
        String resName = params[1];
        // The cache key is "package:resource", so the same resource name in two packages gets
        // separate entries.
        String key = new StringBuilder(String.valueOf(packageName)).append(":").append(resName).toString();
        try {
            Drawable drawable;
            // A missing key, a null entry or a collected weak reference all count as a miss.
            if (!this.drawableCache.containsKey(key) || this.drawableCache.get(key) == null) {
                drawable = null;
            } else {
                drawable = (Drawable) ((WeakReference) this.drawableCache.get(key)).get();
            }
            if (drawable != null) {
                return drawable;
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(getLogTag(), "asyceLoadPackageImage exception-->", e);
            return null;
        }
        PackageImageResultCallback packageImageResultCallback = new PackageImageResultCallback(this, imageLoadListener, key);
        PackageImageLoadTask packageImageLoadTask = new PackageImageLoadTask(this, imageSource, packageName, resName, key, packageImageResultCallback);
        // The drawable arrives later through PackageImageResultCallback; on a miss this call
        // returns null.
        ThreadUtils.runInBackground(packageImageLoadTask);
        return null;

    }

    protected Context getContext() {
        return PandaPaths.getContext();
    }

    /**
     * Raw map from a key to a WeakReference of a Drawable. The weak values let the collector
     * reclaim a drawable no caller still holds, and readers treat that as a miss.
     */
    protected HashMap drawableCache = new HashMap();

    public Drawable loadOnlineImageDefault(String url, int width, int height, ImageLoadListener imageLoadListener) {
        // The default variants pass isFixScale false, so decoding samples by pixel area.
        return loadOnlineImage(url, width, height, false, imageLoadListener);
    }

    public Drawable loadLocalImageDefault(String filePath, int width, int height, ImageLoadListener imageLoadListener) {
        return loadLocalImage(filePath, width, height, false, imageLoadListener);
    }

    public Drawable loadOnlineImage(String url, int width, int height, boolean isFixScale, ImageLoadListener imageLoadListener) {
        return loadDrawableAsync(ImageSource.ONLINE_IMAGE, imageLoadListener, width, height, isFixScale, url);
    }

    public Drawable loadLocalImage(String filePath, int width, int height, boolean isFixScale, ImageLoadListener imageLoadListener) {
        return loadDrawableAsync(ImageSource.LOCAL_IMAGE, imageLoadListener, width, height, isFixScale, filePath);
    }

    public Drawable loadLocalThemeThumbnail(String path, String thumbnail, int width, int height, boolean isFixScale, ImageLoadListener imageLoadListener) {
        // The cache and task key is the first param, path; thumbnail travels only in params.
        return loadDrawableAsync(ImageSource.LOCAL_THEME_THUMBNAIL, imageLoadListener, width, height, isFixScale, path, thumbnail);
    }

    public Drawable loadLocalThemeThumbnailDefault(String path, String thumbnail, int width, int height, ImageLoadListener imageLoadListener) {
        return loadLocalThemeThumbnail(path, thumbnail, width, height, false, imageLoadListener);
    }

    protected String getCacheDirectory() {
        return PandaPaths.CACHES_DIR;
    }

    protected Resources getResources() {
        return getContext().getResources();
    }

    protected Bitmap decodeSampledBitmap(String key, int width, int height, boolean isFixScale) {
        Exception exception;
        Bitmap bitmap = null;
        try {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // Fixed-scale mode decodes the bounds first, and a ratio of 0 gives inSampleSize 1.
                if (isFixScale) {
                    BitmapFactory.decodeFile(key, options);
                    int imgWidth = options.outWidth;
                    int imgHeight = options.outHeight;
                    // Landscape images scale by height, others by width. Example: a 1200x800 image
                    // with height 200 gives round(800/200) = 4.
                    int inSampleSize2 = imgWidth > imgHeight ? Math.round(((float) imgHeight) / ((float) height)) : Math.round(((float) imgWidth) / ((float) width));
                    if (inSampleSize2 != 0) {
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = inSampleSize2;
                    } else {
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = 1;
                    }
                } else {
                    BitmapFactory.decodeFile(key, options);
                    // The target area width*height goes in as displayHeight with displayWidth -1,
                    // so only the area ratio counts. Example: 2000x1500 into 200x150 gives ratio
                    // 10, which calculateInSampleSize raises to 16.
                    options.inSampleSize = calculateInSampleSize(options, -1, width * height);
                    options.inJustDecodeBounds = false;
                }
                // The second decode uses the sampled options. Any Exception gives null, and an
                // OutOfMemoryError is caught as well and gives null.
                return BitmapFactory.decodeFile(key, options);
            } catch (Exception e) {
                exception = e;
                exception.printStackTrace();
                return bitmap;
            }
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    protected String getLogTag() {
        return "AsyncImageLoaderEx";
    }

    /**
     * Ratios up to 8 round up to a power of two (3 becomes 4, 5 becomes 8, 0 or 1 stays 1). Larger
     * ratios round up to a multiple of 8 (10 becomes 16, 17 becomes 24).
     */
    protected static int calculateInSampleSize(BitmapFactory.Options options, int displayWidth, int displayHeight) {
        int ratio = calculateSampleRatio(options, displayWidth, displayHeight);
        if (ratio <= 8) {
            int pow2Ratio = 1;
            while (pow2Ratio < ratio) {
                pow2Ratio = pow2Ratio << 1;
            }
            return pow2Ratio;
        }
        return ((ratio+7)/8)*8;
    }

    private Drawable loadDrawableAsync(ImageSource imageSource, ImageLoadListener imageLoadListener, int width, int height, boolean isFixScale, String... params) {
        ImageResultCallback imageResultCallback;
        LoadImageTask imageLoadTask;
        // For every non-package source the first param serves as both the cache key and the task
        // key.
        String url = params[0];
        try {
            Drawable drawable;
            if (this.drawableCache.containsKey(url) && this.drawableCache.get(url) != null) {
                drawable = (Drawable)((WeakReference) this.drawableCache.get(url)).get();
            } else {
                drawable = null;
            }
            if (drawable != null) {
                return drawable;
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(getLogTag(), "asyceLoadImage exception-->", e);
            return null;
        }
        imageResultCallback = new ImageResultCallback(this, imageLoadListener, url);
        imageLoadTask = new LoadImageTask(this, imageSource, url, width, height, isFixScale, params, imageResultCallback);
        ThreadUtils.runInBackground(imageLoadTask);
        return null;

    }

    protected Drawable createImageDrawable(String path, int width, int height, boolean isFixScale) {
        Drawable drawable = null;
        try {
            Bitmap bitmap = decodeSampledBitmap(path, width, height, isFixScale);
            if (bitmap == null || bitmap.isRecycled()) {
                Logger.info(getLogTag(), "Image file damage !");
                // A null or recycled bitmap is taken as a damaged file and deleted, so
                // loadLocalFileImage downloads it again on the next request instead of reusing it.
                FileUtil.deleteFile(path);
            } else {
                // getResources() supplies the density used to size the BitmapDrawable.
                drawable = new BitmapDrawable(getResources(), bitmap);
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(getLogTag(), "createImageDrawableFromLocalPath exception-->", e);
            System.gc();
        }
        return drawable;
    }

    public void clearCache() {
        if (this.drawableCache != null) {
            for (WeakReference weakReference : (Collection<WeakReference>) this.drawableCache.values()) {
                if (weakReference != null) {
                    Drawable drawable = (Drawable) weakReference.get();
                    if (drawable != null) {
                        // Detaching the callback unlinks each live drawable from the view it was
                        // last drawn in before the map is emptied.
                        drawable.setCallback(null);
                    }
                }
            }
            this.drawableCache.clear();
        }
    }
}
