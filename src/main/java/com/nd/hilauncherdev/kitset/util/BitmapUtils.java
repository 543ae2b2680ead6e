/*
 * Loads, scales, reshapes and saves Android bitmaps for the launcher. Decoders for raw resources,
 * files, URIs and path strings first read only the image bounds, pick an inSampleSize from them
 * (computeScale feeding calculateInSampleSize, or a ratio on the longer side), then decode again
 * from a freshly opened source. drawToBackgroundSize renders any Drawable into a square bitmap
 * through one shared Canvas, one shared Rect and a cached target size, all guarded by locking on
 * drawCanvas; drawToSizedBitmap overrides that size for a single call under the same lock. The
 * other helpers round corners, crop, encode PNG bytes, download images and write bitmaps or
 * streams to files.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.download.HttpRequest2;
import com.nd.hilauncherdev.kitset.e.ReflectionInvoker;
import com.nd.hilauncherdev.launcher.LauncherBitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;

public class BitmapUtils {
    /**
     * Tag for every Log call in this class.
     */
    private static String logTag = "BitmapUtils";

    /**
     * 绘制图标时使用的目标宽高，不大于0时从资源中读取
     */
    private static int cachedWidth = -1;
    /**
     * Both cached sizes are always assigned together and to the same value, so the target is
     * square; any value of 0 or below makes drawToBackgroundSize read the dimension resource again
     * on its next call.
     */
    private static int cachedHeight = -1;

    /**
     * Scratch holder for a drawable's bounds while it is drawn at another size; shared, so it is
     * only touched while holding the drawCanvas lock.
     */
    private static final Rect tempBounds = new Rect();
    /**
     * One Canvas reused for every icon render so a new one is not made per call; its target bitmap
     * changes each time, so it also serves as the lock for the shared state.
     */
    private static final Canvas drawCanvas = new Canvas();

    static {
        // Dithering and bitmap filtering are turned off on every draw through drawCanvas.
        drawCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
    }

    /**
     * 图片地址在 cacheDir 中的缓存文件 (以地址的 md5 为名); 没有时先下载. 下载失败返回 null.
     */
    public static String loadImageFile(String cacheDir, String url) {
        // A null or empty address yields null before any file or network access.
        if (url == null || url.length() == 0)
            return null;
        // cacheDir is joined by plain concatenation, so it must already end with a path separator;
        // the same address always maps to the same file name.
        String path = cacheDir + com.nd.hilauncherdev.kitset.Md5Utils.md5Hex(url);
        // The short-circuit skips the download whenever the cached file already exists, so a file
        // from an earlier run is reused as it is.
        if (new File(path).exists() || com.nd.hilauncherdev.shop.ShopUtils.downloadFile(url, path))
            return path;
        return null;
    }

    /**
     * 根据给定的宽和高的要求计算合适的sampleSize值。
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {

        // With reqWidth -1 and reqHeight a pixel count, initialSize is the square root of how many
        // times the source exceeds that count, rounded up.
        final int initialSize = computeScale(options, reqWidth, reqHeight);

        int roundedSize;
        // Up to 8 the size is raised to the next power of two: 5 goes 1, 2, 4, 8 and returns 8,
        // while 4 stays 4.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            // Above 8 the size is rounded up to a multiple of 8: 11 becomes (11 + 7) / 8 * 8 = 16.
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        // Because of the rounding up the result can leave fewer pixels than asked for: 2000x1500
        // with a target of 400*300 gives 5, then 8, so about 250x187 pixels.
        return roundedSize;
    }

    /**
     * 按原始大小读入一个Bitmap
     */
    public static Bitmap loadRawBitmap(Context context, int resId) {
        // A sample size of 1 decodes every pixel.
        return loadRawBitmapSampled(context, resId, 1);
    }

    /**
     * 读入一个Bitmap，根据inSampleSize进行一定的压缩(是样本原大小的Scale倍，一般为2的次方)
     */
    public static Bitmap loadRawBitmapSampled(Context context, int resId, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A full decode; a sample size of 2 halves each side, 4 quarters it.
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
        return bitmap;
    }

    /**
     * 载入制定大小的Bitmap
     */
    public static Bitmap loadRawBitmapScaled(Context context, int resId, int reqWidth, int reqHeight) {
        // This stream is used up by the bounds read; the decode in loadRawBitmapSampled opens the
        // resource again.
        InputStream is = context.getResources().openRawResource(resId);
        int[] wh = getImageSize(is);
        if (wh == null)
            return null;
        int scale = 1;
        // Only the longer side is compared with its requested size: 1200x800 with reqWidth 300
        // gives round(4.0) = 4, and a 600x900 portrait with reqHeight 400 gives round(2.25) = 2.
        if (wh[0] > wh[1]) {
            scale = Math.round((float) wh[0] / (float) reqWidth);
        } else {
            scale = Math.round((float) wh[1] / (float) reqHeight);
        }
        // Rounding gives 0 when the image is under half the requested size (100x50 against 300
        // gives round(0.33) = 0), and 0 is raised to 1 so the image is decoded at full size.
        if (scale == 0) {
            scale = 1;
        }
        return loadRawBitmapSampled(context, resId, scale);
    }

    /**
     * Reads a resource of the given Resources (e.g. a plugin package's) at its own size.
     */
    public static Bitmap loadRawBitmap(Resources resources, int resId) {
        return loadRawBitmapSampled(resources, resId, 1);
    }

    /**
     * Reads a resource of the given Resources, taking every inSampleSize-th pixel.
     */
    public static Bitmap loadRawBitmapSampled(Resources resources, int resId, int inSampleSize) {
        // A null Resources or a resource id of 0 yields null without opening anything.
        if (resources == null || resId == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Values below 1, including 0 and negatives, are clamped to 1, so this never asks for an
        // upscaled decode.
        options.inSampleSize = Math.max(1, inSampleSize);
        InputStream is = null;
        try {
            is = resources.openRawResource(resId);
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            // The stream is closed whether or not decoding succeeded, and a failure to close is
            // ignored so it cannot hide the decoded bitmap.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Reads a resource of the given Resources reduced to about reqWidth x reqHeight, the same way
     * as {@link #loadRawBitmapScaled(Context, int, int, int)}: the longer side decides the sample size.
     */
    public static Bitmap loadRawBitmapScaled(Resources resources, int resId, int reqWidth, int reqHeight) {
        if (resources == null || resId == 0) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled by this pass; no pixels are allocated.
        bounds.inJustDecodeBounds = true;
        InputStream is = null;
        try {
            is = resources.openRawResource(resId);
            BitmapFactory.decodeStream(is, null, bounds);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        // An unreadable resource leaves the bounds at zero or below, which ends the call with
        // null.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int scale;
        if (bounds.outWidth > bounds.outHeight) {
            // A non-positive requested size falls back to a sample size of 1 instead of dividing
            // by it.
            scale = reqWidth > 0 ? Math.round((float) bounds.outWidth / (float) reqWidth) : 1;
        } else {
            scale = reqHeight > 0 ? Math.round((float) bounds.outHeight / (float) reqHeight) : 1;
        }
        // Math.max keeps a ratio that rounds to 0 from reaching the decoder as 0.
        return loadRawBitmapSampled(resources, resId, Math.max(1, scale));
    }

    /**
     * Reads a resource with a sample size chosen by {@link #calculateInSampleSize} so that both
     * sides stay at least reqWidth x reqHeight.
     */
    public static Bitmap decodeScaledBitmap(Resources resources, int resId, int reqWidth, int reqHeight) {
        if (resources == null || resId == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set this call only records the source size in options.
        BitmapFactory.decodeResource(resources, resId, options);
        // Passing -1 and the product makes the target a total pixel count, not a pair of sides.
        options.inSampleSize = calculateInSampleSize(options, -1, reqWidth * reqHeight);
        // The flag must be cleared before the second decode, or it would again return no pixels.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    /**
     * 载入文件中制定大小的图片
     *
     * @param defImgResId 可传0
     */
    public static Bitmap loadFileBitmap(Context context, String filePath, int reqWidth, int reqHeight, int defImgResId) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This bounds-only decode returns no bitmap; the assignment is replaced by the real
            // decode below.
            bitmap = BitmapFactory.decodeFile(filePath, options);
            // The target is again a pixel area, reqWidth * reqHeight, so the shape of the
            // requested box does not matter.
            int inSampleSize = calculateInSampleSize(options, -1, reqWidth * reqHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError oom) {
            // Out of memory skips the null check below and decodes defImgResId directly.
            return BitmapFactory.decodeResource(context.getResources(), defImgResId);
        }
        // A file that is missing or cannot be decoded falls back to defImgResId, or to the
        // launcher's application icon when it is 0.
        if (bitmap == null || bitmap.isRecycled()) {
            int resId = defImgResId == 0 ? R.drawable.ic_launcher_application : defImgResId;
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        return bitmap;
    }

    public static Bitmap loadEmptyBitmap(Resources resources) {
        return null;
    }

    /**
     * 返回圆角Bitmap
     *
     * @param pixels 圆角半径
     */
    public static Bitmap roundCorners(Bitmap bitmap, float pixels) {
        // bitmap must be non-null; a new bitmap of the same size is returned and the input is left
        // untouched.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // ARGB_8888 keeps an alpha channel, so the cut-off corners can stay transparent.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // The output starts fully transparent so only the rounded shape is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // Only the area this shape covers matters; its color is replaced by the bitmap in the next
        // step.
        canvas.drawRoundRect(rectF, pixels, pixels, paint);

        // SRC_IN keeps the source bitmap only where the rounded shape was drawn, so the corners
        // stay empty.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * 返回带饱和度和透明度效果的圆角Bitmap
     *
     * @param b      位图
     * @param lighta 饱和度
     * @param alpha  0-255
     * @param radius 圆角半径
     */
    public static Bitmap applyRoundCornerEffect(Bitmap b, float lighta, int alpha, int radius) {
        if (b == null)
            return null;

        // Null input returns null; otherwise a new bitmap of the same size is built and the input
        // is not changed.
        Bitmap result = null;
        // 以ARGB_8888的格式创建图片
        result = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
        if (result != null) {
            Canvas canvas = new Canvas(result);
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, b.getWidth(), b.getHeight());
            final RectF rectF = new RectF(rect);
            float roundPx = radius;
            final int color = 0xff424242;

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            // The rounded shape is drawn first so the SRC_IN draw below keeps only the pixels
            // inside it.
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            ColorMatrix cMatrix = new ColorMatrix();
            // A saturation of 0 turns the image grey and 1 keeps its colors.
            cMatrix.setSaturation(lighta); // 0-1
            paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));

            // The alpha applies to the whole bitmap as it is drawn into the shape, so 128 makes it
            // about half transparent.
            paint.setAlpha(alpha); // 0-255
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // Color filter, alpha and SRC_IN all act in this single draw.
            canvas.drawBitmap(b, rect, rect, paint);
            return result;
        }

        return result;
    }

    /**
     * 该方法直接裁剪画布的中间位置，并缩放到aspectWidth x aspectHeight
     */
    public static Bitmap cropToAspect(Bitmap oldBitmap, int aspectWidth, int aspectHeight) {
        // Null input returns null, and any exception while cropping also ends in null.
        if (oldBitmap == null)
            return null;
        Bitmap resizedBitmap = null;
        try {
            int width = oldBitmap.getWidth();
            int height = oldBitmap.getHeight();

            // First tries to keep the full height and derive the width from the aspect ratio,
            // using integer division.
            int newWidth = height * aspectWidth / aspectHeight;
            int newHeight = height;

            int x = 0;
            int y = 0;

            // When that width does not fit, the full width is kept instead: 600x800 at 200:100
            // gives 1600 > 600, so 600x300 with y = (800 - 300) / 2 = 250.
            if (newWidth > width) {
                newWidth = width;
                newHeight = aspectHeight * width / aspectWidth;
                y = (oldBitmap.getHeight() - newHeight) / 2;
            } else {
                // Otherwise the crop is centred across: 800x600 at 100:100 gives 600x600 with x =
                // 100.
                x = (oldBitmap.getWidth() - newWidth) / 2;
            }

            // The crop is then scaled so the result is exactly aspectWidth x aspectHeight pixels,
            // for example 600 to 100 on each side.
            float scaleWidth = ((float) aspectWidth) / newWidth;
            float scaleHeight = ((float) aspectHeight) / newHeight;

            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            resizedBitmap = Bitmap.createBitmap(oldBitmap, x, y, newWidth, newHeight, matrix, true);
        } catch (Exception e) {

        }
        return resizedBitmap;
    }

    /**
     * 将Drawable按其固有尺寸绘制成Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null)
            return null;

        // Opaque drawables get RGB_565, which has no alpha and half the bytes per pixel; any
        // others get ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable
                .getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are set to the intrinsic size, so the drawable is drawn at its own size; they
        // are not restored afterwards.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 将Drawable绘制成应用背景大小的Bitmap
     */
    public static Bitmap drawToBackgroundSize(Drawable drawable, Context context) {
        if (drawable == null)
            return null;

        Bitmap bitmap = null;
        int width;
        int height;

        // The whole render holds the drawCanvas lock because the cached size, drawCanvas and
        // tempBounds are shared between threads.
        synchronized (drawCanvas) {
            if (cachedWidth <= 0 || cachedHeight <= 0) {
                final Resources resources = context.getResources();
                // The target size is read once from the dimension resource and used for both
                // sides.
                cachedWidth = cachedHeight = (int) resources.getDimension(R.dimen.app_background_size);
            }
            width = cachedWidth;
            height = cachedHeight;

            if (drawable instanceof LauncherBitmapDrawable) {
                // Ensure the drawable won't get scaled
                LauncherBitmapDrawable original = (LauncherBitmapDrawable) drawable;
                // The bitmap is rewrapped in a plain BitmapDrawable so the BitmapDrawable branches
                // below handle it.
                drawable = new BitmapDrawable(context.getResources(), original.getBitmap());
            }
            if (drawable instanceof PaintDrawable) {
                // Ensure the drawable won't get scaled
                PaintDrawable pd = (PaintDrawable) drawable;
                // Setting the intrinsic size to the target keeps the fitting logic below from
                // scaling a PaintDrawable.
                pd.setIntrinsicWidth(width);
                pd.setIntrinsicHeight(height);
            } else if (drawable instanceof BitmapDrawable) {
                // Ensure the bitmap won't get scaled
                BitmapDrawable bd = (BitmapDrawable) drawable;
                // A bitmap with no density is given the display's density, which decides the
                // intrinsic size read below.
                if (bd.getBitmap().getDensity() == Bitmap.DENSITY_NONE) {
                    bd.setTargetDensity(context.getResources().getDisplayMetrics());
                }
            }

            int sourceWidth = drawable.getIntrinsicWidth();
            int sourceHeight = drawable.getIntrinsicHeight();

            // A source that fits within the target on both sides is handled here; a larger one is
            // fitted in the else branch.
            if (width >= sourceWidth && height >= sourceHeight) {
                // Create the exact size.
                if (sourceWidth < width && sourceHeight < height) {
                    // A source smaller on both sides is stretched to fill the whole target, so a
                    // 48x48 icon becomes 96x96 when the target is 96.
                    bitmap = Bitmap.createBitmap(cachedWidth, cachedHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = BitmapUtils.drawCanvas;
                    canvas.setBitmap(bitmap);
                    // The drawable's own bounds are saved and restored around the draw, because
                    // other users of the same drawable depend on them.
                    tempBounds.set(drawable.getBounds());
                    drawable.setBounds(0, 0, width, height);
                    drawable.draw(canvas);
                    drawable.setBounds(tempBounds);
                } else {
                    if (drawable instanceof BitmapDrawable) {
                        BitmapDrawable bd = (BitmapDrawable) drawable;
                        // When one side already equals the target, the drawable's own bitmap is
                        // returned, not a copy, so the caller shares it with the drawable.
                        bitmap = bd.getBitmap();
                    } else {
                        bitmap = Bitmap.createBitmap(cachedWidth, cachedHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = BitmapUtils.drawCanvas;
                        canvas.setBitmap(bitmap);
                        tempBounds.set(drawable.getBounds());
                        drawable.setBounds(0, 0, width, height);
                        drawable.draw(canvas);
                        drawable.setBounds(tempBounds);
                    }
                }
            } else {
                // Draw a desired-size version into a new bitmap.
                float ratio = (float) sourceWidth / sourceHeight;
                if (sourceWidth > sourceHeight) {
                    // The larger side is shrunk to the target and the other side keeps the aspect
                    // ratio: 192x128 into 96 has ratio 1.5, so height = 96 / 1.5 = 64.
                    height = (int) (width / ratio);
                } else if (sourceHeight > sourceWidth) {
                    width = (int) (height * ratio);
                }

                Bitmap.Config config = (drawable.getOpacity() != PixelFormat.OPAQUE) ?
                        Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;

                // The bitmap is always the full target size; only the drawn area shrinks, and
                // opaque sources use RGB_565.
                bitmap = Bitmap.createBitmap(cachedWidth, cachedHeight, config);
                Canvas canvas = BitmapUtils.drawCanvas;

                canvas.setBitmap(bitmap);
                tempBounds.set(drawable.getBounds());
                // The fitted image is centred: for 96x64 in a 96 square, left = 0 and top = (96 -
                // 64) / 2 = 16.
                int left = (cachedWidth - width) / 2;
                int top = (cachedHeight - height) / 2;
                drawable.setBounds(left, top, left + width, top + height);
                drawable.draw(canvas);
                drawable.setBounds(tempBounds);
            }
        }
        return bitmap;
    }

    /**
     * 将Drawable绘制成指定边长的Bitmap
     */
    public static Bitmap drawToSizedBitmap(Drawable drawable, Context context, int size) {
        Bitmap bitmap;
        // The lock is held across setting the size and drawing, so no other thread sees the
        // temporary size; Java locks are reentrant, so the nested lock in drawToBackgroundSize
        // does not block.
        synchronized (drawCanvas) {
            cachedHeight = cachedWidth = size;
            bitmap = drawToBackgroundSize(drawable, context);
            // Clearing only the width is enough, since drawToBackgroundSize reloads the resource
            // size whenever either side is 0 or below.
            cachedWidth = -1;
        }
        return bitmap;
    }

    /**
     * 载入Uri的Bitmap，按给定宽高计算缩放比例
     */
    public static Bitmap loadUriBitmap(Uri uri, Context context, int fullWidth, int halfWidth) throws
            java.io.FileNotFoundException {
        Bitmap bitmap = null;
        try {
            InputStream stream = null;
            if (uri != null) {
                ContentResolver resolver = context.getContentResolver();

                int scale = 1;
                // Get the size of the Image
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                // Any URI whose text contains "content" is read through the ContentResolver; any
                // other URI text is used directly as a file path.
                if (uri.toString().indexOf("content") != -1) {
                    stream = resolver.openInputStream(uri);

                    BitmapFactory.decodeStream(stream, null, bounds);

                } else {
                    String filePath = uri.toString();
                    BitmapFactory.decodeFile(filePath, bounds);
                }

                int iWidth = bounds.outWidth;
                int iHeight = bounds.outHeight;

                if (iWidth > iHeight) {
                    // Landscape images are sampled against fullWidth and all others against
                    // halfWidth: 3000x2000 with fullWidth 1000 gives round(3.0) = 3.
                    scale = Math.round((float) iWidth / (float) fullWidth);
                } else {
                    scale = Math.round((float) iHeight / (float) halfWidth);
                }
                // A ratio that rounds to 0 would mean upscaling, so it is set to 1.
                if (scale == 0) {
                    scale = 1;
                }

                // Decode the Image file
                bounds.inSampleSize = scale;
                bounds.inJustDecodeBounds = false;

                if (uri.toString().indexOf("content") != -1) {
                    // The first stream was used up by the bounds read, so the source is opened
                    // again for the real decode.
                    stream = resolver.openInputStream(uri);
                    bitmap = BitmapFactory.decodeStream(stream, null, bounds);
                } else {
                    String filePath = uri.toString();
                    File imgFile = new File(filePath);
                    InputStream is = new FileInputStream(imgFile);
                    bitmap = BitmapFactory.decodeStream(is, null, bounds);
                }

            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 把二进制数据还原成Bitmap
     */
    public static Bitmap decodeBytes(byte[] bytes) {
        Bitmap bitmap = null;
        // Null or empty input returns null without calling the decoder.
        if (bytes != null && bytes.length != 0) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return bitmap;
    }

    /**
     * 以(x, y)为中心、给定宽高的矩形
     */
    public static Rect centeredRect(float x, float y, float width, float height) {
        int left = Math.round(x - (width / 2f));
        int top = Math.round(y - (height / 2f));
        // right and bottom come from the already rounded left and top, so the width is kept: x =
        // 10, width = 5 gives left 8 and right 13.
        int right = Math.round(left + width);
        int bottom = Math.round(top + height);
        return new Rect(left, top, right, bottom);
    }

    /**
     * 通过反射调用Resources.getDrawableForDensity，SDK版本不高于10或出错时返回null
     */
    public static Drawable loadDrawableForDensity(Resources resources, int id, int targetDensity) {
        try {
            int sdkInt = Build.VERSION.SDK_INT;

            // On SDK 10 or lower null is returned without the reflective call.
            if (sdkInt > Build.VERSION_CODES.GINGERBREAD_MR1) {
                // The method is looked up by name with two int parameters; any exception from the
                // call is logged and yields null.
                return (Drawable) ReflectionInvoker.getInstance().invokeMethod(
                        resources,
                        Resources.class,
                        "getDrawableForDensity",
                        new Object[]{id, targetDensity},
                        new Class[]{int.class, int.class});
            } else {
                // Not available on SDK 10 and below.
                return null;
            }
        } catch (Exception ex) {
            Log.e(logTag, "getDrawableForDensity Exception-->", ex);
        }

        return null;
    }

    /**
     * 获取传入字符串传入的图片流
     *
     * @param pathString 文件路径、"包名@资源id" 或 "包名|assets路径"
     * @return 图片流，失败时为null
     */
    public static InputStream openImageStream(Context context, String pathString) {
        InputStream stream = null;
        if (StringUtils.isEmpty(pathString)) {
            return null;
        }

        // The marker that appears decides the source: neither means a file path, '@' means a
        // package resource id, '|' means a package asset.
        int apkIdx = pathString.indexOf('@');
        int assetIdx = pathString.indexOf('|');
        // A file path that cannot be opened is printed and leaves the result null.
        if (apkIdx < 0 && assetIdx < 0) {
            try {
                stream = new FileInputStream(pathString);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // An index above 0 requires a non-empty package name before the '@'; a string that splits
        // into more or fewer than two parts falls through.
        if (apkIdx > 0) {
            String[] pathPairs = pathString.split("@");
            if (pathPairs.length == 2) {
                String packageName = pathPairs[0];
                // An id that does not parse as a number becomes 0 and is not opened.
                int id = StringUtils.parseInt(pathPairs[1], 0);
                if (id != 0) {
                    try {
                        Context resourceContext = context;
                        // The package context is needed so that the id is resolved in that
                        // package's resources, not in this app's.
                        if (!StringUtils.isEmpty(packageName))
                            resourceContext = context.createPackageContext(packageName,
                                    Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);

                        // The '@' form returns here on success, so the '|' check below only runs
                        // when this branch did not open anything.
                        return resourceContext.getResources().openRawResource(id);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // stream is still null here, because the file branch runs only when the
                        // string has no '@'.
                        return stream;
                    }
                }
            }
        }


        if (assetIdx > 0) {
            // The bar must be escaped because split takes a regular expression and '|' alone would
            // split between every character.
            String[] pathPairs = pathString.split("\\|");
            String iconPath = "";
            AssetManager am = null;
            if (pathPairs.length == 2) {

                if (pathPairs[0].length() == 0) {
                    am = context.getAssets();
                } else {
                    iconPath = pathPairs[1];
                    try {
                        // The assets are read from the named package, opened with its own context.
                        Context mContext = context.createPackageContext(pathPairs[0], Context.CONTEXT_IGNORE_SECURITY |
                                Context.CONTEXT_INCLUDE_CODE);
                        am = mContext.getAssets();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    stream = am.open(iconPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return stream;
    }


    /**
     * 从网络下载图片并保存至指定路径
     *
     * @param url  图片地址
     * @param path 保存路径
     * @return 成功时为保存路径，失败时为null
     */
    public static String downloadAndSaveImage(String url, String path) {
        Bitmap bitmap = null;
        InputStream instream = null;
        // JPEG is the default format; only a Content-Type of exactly image/png switches to PNG.
        Bitmap.CompressFormat type = Bitmap.CompressFormat.JPEG;

        try {
            HttpRequest2 request = new HttpRequest2(url);
            HttpEntity entity = request.getResponseEntity((HashMap) null);

            if (entity != null) {
                String typeString = entity.getContentType().getValue();
                if (typeString != null && typeString.equals("image/png")) {
                    type = Bitmap.CompressFormat.PNG;
                }
                instream = entity.getContent();
                // The image is decoded and then encoded again at quality 100, so the saved file is
                // not a byte copy of the download.
                bitmap = BitmapFactory.decodeStream(instream);
                // A failed save deletes any partly written file and turns the result into null.
                if (!saveToFile(bitmap, path, type)) {
                    FileUtil.deleteFile(path);
                    path = null;
                }
            } else {
                // No response entity also yields null.
                path = null;
            }
        } catch (Exception e) {
            Log.d(logTag, "function saveInternateImage expose exception:" + e.toString());
            // Any exception on the way removes the file at path and returns null.
            FileUtil.deleteFile(path);
            path = null;
        } finally {
            try {
                // The stream is closed and the decoded bitmap recycled on every path, since the
                // file is all the caller gets back.
                if (instream != null) {
                    instream.close();
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
            } catch (IOException e) {
            }
        }
        return path;
    }

    /**
     * 将输入流保存到文件
     *
     * @param is       输入流
     * @param saveFile 保存的文件路径
     */
    public static void saveStreamToFile(InputStream is, String saveFile) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(saveFile);
            // The stream is copied in 1 KB chunks until read returns -1.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The caller's input stream is closed here as well as the output file.
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 保存Bitmap为jpg
     */
    public static boolean saveAsJpeg(Bitmap bitmap, String path) {
        Bitmap.CompressFormat type = Bitmap.CompressFormat.JPEG;
        FileOutputStream outStream = null;
        try {
            // An output file that cannot be created leaves outStream null and the result false.
            outStream = new FileOutputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Quality 100 is the highest JPEG setting; the result is whatever compress reports.
        return outStream == null ? false : bitmap.compress(type, 100, outStream);
    }

    /**
     * 将位图保存成文件
     *
     * @param bitmap 位图
     * @param path   保存路径
     * @param type   压缩格式
     * @return 是否保存成功
     */
    public static boolean saveToFile(Bitmap bitmap, String path, Bitmap.CompressFormat type) {
        FileOutputStream outStream = null;
        // A null or recycled bitmap returns false before any file is created.
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                outStream = new FileOutputStream(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // false when the file cannot be opened; otherwise the result of compress in the given
            // format at quality 100.
            return outStream == null ? false : bitmap.compress(type, 100, outStream);
        }
        return false;
    }

    /**
     * bitmap must be non-null; the whole image is encoded as PNG into memory and returned as
     * bytes.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return baos.toByteArray();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取位图的宽和高
     *
     * @param is 图片流
     * @return 宽和高，获取失败时为-1
     */
    public static int[] getImageSize(InputStream is) {
        // Both sides start at -1, so a failed read returns {-1, -1}.
        int[] wh = {-1, -1};
        if (is != null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // Only the bounds are read, which uses up the stream; it is not closed here, so
                // the caller closes it or reopens the source to decode.
                BitmapFactory.decodeStream(is, null, options);
                wh[0] = options.outWidth;
                wh[1] = options.outHeight;
            } catch (Throwable e) {
                Log.w(logTag, "getImageWH Throwable.", e);
            }
        }

        return wh;
    }

    /**
     * Reads a file's width and height without decoding its pixels; a null path, a missing file or
     * a directory gives {-1, -1}.
     */
    public static int[] getImageSizeFromPath(String pathString) {
        int[] wh = {-1, -1};

        if(pathString != null) {
            File file = new File(pathString);
            if(!file.exists() || file.isDirectory()) {
                return wh;
            }

            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(new FileInputStream(pathString), null, options);
                wh[0] = options.outWidth;
                wh[1] = options.outHeight;
            } catch (Throwable e) {
                Log.w(logTag, "getImageWH Throwable.", e);
            }
        }

        return wh;
    }

    /**
     * Derives a raw sample size from the bounds in options, where a value of -1 means that limit
     * is not given.
     */
    private static int computeScale(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final double srcWidth = options.outWidth;
        final double srcHeight = options.outHeight;

        int initialSize;
        // reqHeight is a target pixel count: 2000x1500 against 120000 gives ceil(sqrt(3000000 /
        // 120000)) = 5.
        if (reqHeight == -1) {
            initialSize = 1;
        } else {
            initialSize = (int) Math.ceil(Math.sqrt(srcWidth * srcHeight / reqHeight));
        }

        // Without reqWidth the limit is a fixed 128; with it, the limit is how many times reqWidth
        // fits into the shorter side, for example min(2000 / 100, 1500 / 100) = 15.
        final int MIN_LIMIT = reqWidth == -1 ? 128 : (int) Math.min(Math.floor(srcWidth / reqWidth),
                Math.floor(srcHeight / reqWidth));
        // The width limit replaces initialSize only when reqWidth is given and the limit is at
        // least as large; with both values -1 the size is 1.
        if (MIN_LIMIT >= initialSize) {
            if (reqHeight == -1 && reqWidth == -1) {
                initialSize = 1;
            } else if (reqWidth != -1) {
                initialSize = MIN_LIMIT;
            }
        }
        return initialSize;
    }



    /**
     * Decodes the platform's default app icon, falling back to this app's launcher icon when that
     * decodes to null.
     */
    public static Bitmap getDefaultAppIcon(Resources r) {
        Bitmap bitmap = BitmapFactory.decodeResource(r, android.R.drawable.sym_def_app_icon);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(r, R.drawable.ic_launcher_application);
        }
        return bitmap;
    }

    /**
     * Null and already recycled bitmaps are skipped, so calling this twice on the same bitmap has
     * no further effect.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Frees the bitmap behind a drawable that is about to be dropped (a BitmapDrawable or a
     * LauncherBitmapDrawable); other drawables and null are left alone.
     */
    public static void recycle(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            recycleBitmap(((BitmapDrawable) drawable).getBitmap());
        } else if (drawable instanceof LauncherBitmapDrawable) {
            recycleBitmap(((LauncherBitmapDrawable) drawable).getBitmap());
        }
    }

    /**
     * Encodes the bitmap behind a BitmapDrawable or LauncherBitmapDrawable as PNG; any other
     * drawable gives an empty array.
     */
    public static byte[] drawableToPngBytes(Drawable d) {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            if (d instanceof BitmapDrawable) {
                ((BitmapDrawable) d).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, baos);
            }else if (d instanceof LauncherBitmapDrawable) {
                ((LauncherBitmapDrawable) d).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, baos);
            }
            return baos.toByteArray();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads the platform's default app icon drawable, or this app's launcher icon when that is
     * null.
     */
    public static Drawable getDefaultDrawable(Resources resources) {
        Drawable drawable = resources.getDrawable(android.R.drawable.sym_def_app_icon);
        if (drawable == null)
            drawable = resources.getDrawable(R.drawable.ic_launcher_application);
        return drawable;
    }

    /**
     * Clearing the callback stops the drawable from invalidating, or keeping a reference to,
     * whatever it was attached to; null is ignored.
     */
    public static void detachCallback(Drawable drawable){
        if(drawable != null)
            drawable.setCallback(null);
    }


}
