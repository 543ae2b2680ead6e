package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.TableMaskFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;

/**
 * Various utilities shared amongst the Launcher's classes.
 */
public final class IconUtils {
	private static int cachedWidth = -1;
	private static int cachedHeight = -1;
	private static final Paint blurPaint = new Paint();
	private static final Paint highlightPaint = new Paint();
	private static final Paint outlinePaint = new Paint();
	private static final Paint dimPaint = new Paint();

	private static final Canvas drawCanvas = new Canvas();

	static int[] colors;
	static int colorIndex;

	static {
		drawCanvas.setDrawFilter(new PaintFlagsDrawFilter(
						Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
		colors = new int[] { 0xffff0000, 0xff00ff00, 0xff0000ff };
		colorIndex = 0;
	}

    /**
     * Returns a Bitmap representing the thumbnail of the specified Bitmap. The
     * size of the thumbnail is defined by the dimension
     * android.R.dimen.app_icon_size.
     * 
     * 
     * @param bitmap
     *            The bitmap to get a thumbnail of.
     * @param context
     *            The application's context.
     * 
     * @return A thumbnail for the specified bitmap or the bitmap itself if it
     *         already has that size.
     */
    static Bitmap normalizeIcon(Bitmap bitmap, Context context) {
		// Every caller shares the static canvas and the cached sizes, so both the lazy setup and
		// the size check run under this lock.
		synchronized (drawCanvas) {
			// cachedWidth of -1 means the paints and the icon size have not been set up yet;
			// initPaints runs once.
			if (cachedWidth == -1) {
				initPaints(context);
			}
			// A bitmap already at app_icon_size is returned as is. Any other size is redrawn into
			// a new bitmap.
			if (bitmap.getWidth() != cachedWidth
					|| bitmap.getHeight() != cachedHeight) {
				bitmap = toBitmap(new BitmapDrawable(context.getResources(),
						bitmap), context);
			}
			return bitmap;

		}
	}

    /**
     * A null source returns null instead of throwing.
     */
    public static Drawable wrapIcon(Drawable source, final Context context) {
		return source == null ? null : new LauncherBitmapDrawable(
				BitmapUtils.drawToBackgroundSize(source, context));
	}

    private static void initPaints(final Context context) {
		final Resources resources = context.getResources();
		final float density = resources.getDisplayMetrics().density;

		// Width and height both take app_icon_size, so icons are normalised to a square.
		cachedWidth = cachedHeight = (int) resources
				.getDimension(android.R.dimen.app_icon_size);

		// The blur radius scales with density; for example, at a density of 2 it is 10px.
		blurPaint.setMaskFilter(new BlurMaskFilter(5 * density,
				BlurMaskFilter.Blur.NORMAL));

		highlightPaint.setColor(0xffffc300);
		highlightPaint.setMaskFilter(TableMaskFilter.CreateClipTable(0, 30));

		outlinePaint.setColor(0xffff8e00);
		outlinePaint.setMaskFilter(TableMaskFilter.CreateClipTable(0, 30));

		final ColorMatrix desat = new ColorMatrix();
		// The dim paint uses 20% saturation at about half opacity (0x88 is 136 of 255).
		desat.setSaturation(0.2f);
		dimPaint.setColorFilter(new ColorMatrixColorFilter(desat));
		dimPaint.setAlpha(0x88);
	}

    /**
     * 把Drawable转换成Bitmap格式
     */
    public static Bitmap toBitmap(final Drawable drawable,final Context context) {
    	 if (drawable == null) {
             return null;
         }
    	 return BitmapUtils.drawToBackgroundSize(drawable, context);
    }
}
