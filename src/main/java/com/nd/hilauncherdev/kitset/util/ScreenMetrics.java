/*
 * Provides screen measurements in two forms. Static helpers read the current DisplayMetrics and
 * Configuration through a Context on every call. A lazily created singleton takes a snapshot of
 * width, height and derived sizes once, from the context PandaPaths supplies. Many static methods
 * are plain aliases forwarding to dpToPx, getScreenInchRounded, createViewBitmap or isLandscape.
 * The dp and sp densities are cached in static fields on first use, and the view helpers build
 * bitmaps from a view's drawing cache, changing its caching settings while they do.
 */
package com.nd.hilauncherdev.kitset.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import com.nd.hilauncherdev.datamodel.PandaPaths;

import java.lang.reflect.Field;

/**
 * 用来标记屏幕的相关信息.
 * 
 */

public class ScreenMetrics {

	/**
	 * The snapshot fields start with fixed defaults, and refreshMetrics overwrites them. If
	 * PandaPaths gives no context, the defaults stay.
	 */
	private DisplayMetrics metrics = new DisplayMetrics();
	private int titleBarHeight = 48;
	private int statusBarHeight = 25;
	private int contentHeight = 455;
	private int[] doubleScreenSize = { 640, 480 };
	private int[] screenSize = { 320, 480 };

	private ScreenMetrics() {
		init();
	}

	/**
	 * This width follows the current rotation, unlike getScreenSize, whose first value is always
	 * the shorter side.
	 */
	public static int getScreenWidth(Context context) {
		return getDisplayMetrics(context).widthPixels;
	}

	/**
	 * 0 means not yet read. The first dpToPx stores the density, and later calls never read it
	 * again. For example, with density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, which truncates to
	 * 21.
	 */
	private static float density = 0f;

	public static int dpToPx(Context context, float dp) {
		if (density > 0)
			return (int) (density * dp + 0.5f);

		density = getDensity(context);
		return (int) (density * dp + 0.5f);
	}

	private static int getSystemDimenPixelSize(Context context, String key) {
		int pixels = 0;
		try {
			// Looks up the platform's internal dimension id for key by reflection. If any step
			// fails, such as a missing class or field, the error is printed and 0 is returned.
			Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
			Object dimen = dimenClass.newInstance();
			Field field = dimenClass.getField(key);
			int statusBarHeightId = Integer.parseInt(field.get(dimen).toString());
			pixels = context.getResources().getDimensionPixelSize(
					statusBarHeightId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pixels;
	}

	public static Bitmap createViewBitmap(View v) {
		Bitmap bitmap = null;
		v.clearFocus();
		v.setPressed(false);

		// Saved so the view's own caching flag can be restored at the end.
		boolean willNotCache = v.willNotCacheDrawing();
		v.setWillNotCacheDrawing(false);

		// Reset the drawing cache background color to fully transparent
		// for the duration of this operation
		int color = v.getDrawingCacheBackgroundColor();
		v.setDrawingCacheBackgroundColor(0);

		// A cache built with a non-transparent background is dropped, so the rebuild uses the
		// transparent color just set.
		if (color != 0) {
			v.destroyDrawingCache();
		}
		v.buildDrawingCache();
		Bitmap cacheBitmap = v.getDrawingCache();
		if (cacheBitmap != null) {
			try {
				// The cache bitmap belongs to the view and is destroyed next, so a copy is
				// returned. If the copy fails, for example from lack of memory, the result is
				// null.
				bitmap = Bitmap.createBitmap(cacheBitmap);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			v.destroyDrawingCache();
		} else {
			return null;
		}

		// Restore the view
		v.setWillNotCacheDrawing(willNotCache);
		v.setDrawingCacheBackgroundColor(color);
		return bitmap;
	}

	private static ScreenMetrics instance;
	private static Object instanceLock = new Object();

	public static ScreenMetrics getInstance() {
		// The lock ensures concurrent first calls build only one instance.
		synchronized (instanceLock) {
			if (instance == null)
				instance = new ScreenMetrics();
		}
		return instance;
	}

	/**
	 * Locks the screen rotation
	 */
	public static void lockOrientationToRotation(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		int rotation = display.getRotation();
		int currentOrientation = activity.getResources().getConfiguration().orientation;
		int orientation = -1;

		// Turns the current orientation plus the display rotation into a fixed requested
		// orientation. For example, portrait at ROTATION_90 becomes REVERSE_PORTRAIT. Any other
		// combination leaves -1, and nothing is requested.
		switch (currentOrientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270) {
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			} else if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_180) {
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
			}
			break;

		case Configuration.ORIENTATION_LANDSCAPE:
			if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			} else if (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270) {
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
			}
			break;
		}

		if (orientation >= 0) {
			activity.setRequestedOrientation(orientation);
		}
	}

	public static void measureViewToScreenWidth(Context context, View view) {
		int width = ScreenMetrics.getScreenWidth(context);
		// The width is fixed at the screen width and the height is unconstrained, so the measured
		// height is the view's natural height at that width. The view must already have layout
		// params, because the height is written into them.
		int anySpect = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		view.measure(View.MeasureSpec.makeMeasureSpec(width,View.MeasureSpec.EXACTLY), anySpect);
		int height = view.getMeasuredHeight();
		LayoutParams viewParams = view.getLayoutParams();
		viewParams.height = height;
	}

	public static int getUsableScreenHeight(Context context) {
		int currentApiVersion = android.os.Build.VERSION.SDK_INT;

		DisplayMetrics metrics = getDisplayMetrics(context);

		// The status bar height is subtracted only on SDK levels 11 and 12. On every other level,
		// heightPixels is returned unchanged.
		if (currentApiVersion > 10 && currentApiVersion < 13) {
			return metrics.heightPixels - getStatusBarHeight(context);
		} else {
			return metrics.heightPixels;
		}
	}

	/**
	 * Cached the same way as density, and never re-read after the first spToPx call.
	 */
	private static float scaledDensity = 0f;

	public static int spToPx(Context context, float sp) {
		if (scaledDensity > 0)
			return (int) (scaledDensity * sp + 0.5f);

		scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (scaledDensity * sp + 0.5f);
	}

	public static Bitmap getViewDrawingCache(View v) {
		// Returns the view's existing cache when there is one. Unlike createViewBitmap, it returns
		// the view's own cache bitmap rather than a copy, and it leaves drawing caching enabled on
		// the view.
		Bitmap bitmap = v.getDrawingCache();
		if (bitmap == null) {
			v.clearFocus();
			v.setPressed(false);

			v.setWillNotCacheDrawing(false);

			// Reset the drawing cache background color to fully transparent
			v.setDrawingCacheEnabled(true);
			int color = v.getDrawingCacheBackgroundColor();
			if (color != 0) {
				v.destroyDrawingCache();
				v.setDrawingCacheBackgroundColor(0);
			}
			v.buildDrawingCache();
			bitmap = v.getDrawingCache();
			if (bitmap == null) {
				bitmap = null;
			}
		}
		return bitmap;
	}

	/**
	 * 获取DisplayMetrics.
	 * 
	 * @return DisplayMetrics.
	 */
	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
	
	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * 获取状态栏高度.
	 * 
	 * @return 状态栏高度.
	 */
	public static int getStatusBarHeight(Context context) {
		return ScreenMetrics.getSystemDimenPixelSize(context,
				"status_bar_height");
	}

	/**
	 * 获取屏幕尺寸(英寸)，四舍五入为整型
	 */
	public static int getScreenInchRounded(Context context) {
		return (int) Math.round(getScreenInch(context));
	}

	/**
	 * 获取屏幕尺寸(英寸)
	 */
	public static double getScreenInch(Context context) {
		DisplayMetrics dm = getDisplayMetrics(context);
		double x = Math.pow(dm.widthPixels, 2);
		double y = Math.pow(dm.heightPixels, 2);
		// 屏幕尺寸
		double screenInches = (Math.sqrt(x + y)) / (160 * dm.density);
		return screenInches;
	}

	/**
	 * 刷新屏幕尺寸信息.
	 */
	private void refreshMetrics(Context context) {
		if (context == null)
			return;

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(metrics);
		int width, height;
		// When width is less than height, the display width is used as width. Either way, width
		// ends up as the shorter side, so an 800x480 display is stored as 480x800.
		boolean landscape = display.getWidth() < display.getHeight() ? true
				: false;
		width = landscape ? display.getWidth() : display.getHeight();
		height = landscape ? display.getHeight() : display.getWidth();
		metrics.widthPixels = width;
		metrics.heightPixels = height;
		// The double size is twice the short side by the long side, so a 480x800 snapshot gives
		// 960x800.
		doubleScreenSize[0] = width * 2;
		doubleScreenSize[1] = height;
		screenSize[0] = width;
		screenSize[1] = height;

		// 如果没有屏幕尺寸信息，默认为横向双屏.
		if (doubleScreenSize[0] <= 0 || doubleScreenSize[1] <= 0) {
			doubleScreenSize[0] = metrics.widthPixels * 2;
			doubleScreenSize[1] = metrics.heightPixels;
		}
		// The status bar height here is a fixed 25 pixels rather than measured, and contentHeight
		// is the long side minus 25.
		statusBarHeight = 25;
		contentHeight = metrics.heightPixels - statusBarHeight;
		// dpi = 160, density = 1
		titleBarHeight = (int) (48 * metrics.density);
	}

	/**
	 * 初始化.
	 */
	private void init() {
		refreshMetrics(PandaPaths.getContext());
	}

	/**
	 * 获取屏幕尺寸信息.
	 * 
	 * @return DisplayMetrics
	 */
	public DisplayMetrics getMetrics() {
		return metrics;
	}

	/**
	 * 获取状态栏高度.
	 */
	public int getStatusBarHeight() {
		return statusBarHeight;
	}

	/**
	 * 获取双屏尺寸，宽度为屏幕宽度的两倍.
	 */
	public int[] getDoubleScreenSize() {
		return doubleScreenSize;
	}

	/**
	 * 获取实际的屏幕尺寸.
	 */
	public int[] getScreenSize() {
		return screenSize;
	}

	public float getDensity() {
		return metrics.density;
	}

	/**
	 * 是否大屏幕.
	 */
	public boolean isLargeScreen() {
		int[] sz = getScreenSize();
		// screenSize[0] holds the shorter side, so this tests whether the short side is at least
		// 480.
		return sz[0] >= 480;
	}

	/**
	 * 是否平板电脑.
	 */
	public boolean isTablet() {
		int[] sz = getScreenSize();
		// The long side must be at least 960 and the short side must not be exactly 640. So
		// 640x960 is not a tablet, but 600x1024 is.
		return sz[1] >= 960 && sz[0] != 640;
	}

	/**
	 * 宽屏幕.
	 */
	public boolean isWideScreen() {
		int[] sz = getScreenSize();
		return sz[0] > 960;
	}

	/**
	 * 是否小屏幕.
	 */
	public boolean isSmallScreen() {
		int[] sz = getScreenSize();
		return sz[0] < 320;
	}

	public static int dipToPx(Context context, float dip) {
		return dpToPx(context, dip);
	}

	public static int dip2px(Context context, float dip) {
		return dpToPx(context, dip);
	}

	public static int dp2px(Context context, float dip) {
		return dpToPx(context, dip);
	}

	public static int dipToPixel(Context context, float dip) {
		return dpToPx(context, dip);
	}

	public static int dipToPixels(Context context, float dip) {
		return dpToPx(context, dip);
	}

	public static int dipToPxInt(Context context, float dip) {
		return dpToPx(context, dip);
	}

	public static int toPixels(Context context, float dip) {
		return dpToPx(context, dip);
	}

	public static int getScreenHeight(Context context) {
		return getDisplayMetrics(context).heightPixels;
	}

	public static int getWidth(Context context) {
		return getScreenWidth(context);
	}

	/**
	 * 一屏的宽度
	 */
	public static int getPageWidth(Context context) {
		return getScreenWidth(context);
	}

	public static int getScreenWidthDp(Context context) {
		DisplayMetrics dm = getDisplayMetrics(context);
		// Pixel width divided by density, rounded. For example, 1080 pixels at density 3 gives
		// 360.
		return (int) (dm.widthPixels / dm.density + 0.5f);
	}

	/**
	 * 屏幕尺寸(英寸，四舍五入)，按此区分手机(6以下)与平板(7以上)
	 */
	public static int getScreenSizeLevel(Context context) {
		return getScreenInchRounded(context);
	}

	public static int getScreenSizeType(Context context) {
		return getScreenInchRounded(context);
	}

	public static int getScreenLevel(Context context) {
		return getScreenInchRounded(context);
	}

	public static int getScreenSize(Context context) {
		return getScreenInchRounded(context);
	}

	public static int getScreenInches(Context context) {
		return getScreenInchRounded(context);
	}

	public static int getScreenSizeInches(Context context) {
		return getScreenInchRounded(context);
	}

	public static int getScreenSizeInch(Context context) {
		return getScreenInchRounded(context);
	}

	public static int getDpiLevel(Context context) {
		return getScreenInchRounded(context);
	}

	public static int getScreenCellCount(Context context) {
		return getScreenInchRounded(context);
	}

	public static boolean isTabletLayout(Context context) {
		return getScreenInchRounded(context) >= 7;
	}

	public static boolean isLargeScreen(Context context) {
		return getScreenInchRounded(context) >= 7;
	}

	public static boolean isWideScreen(Context context) {
		// Unlike the instance isWideScreen, which tests the snapshot's shorter side, this tests
		// the longer of the current width and height.
		return Math.max(getScreenWidth(context), getScreenHeight(context)) > 960;
	}

	/**
	 * 横屏时可用高度较小
	 */
	public static boolean isCompactScreen(Context context) {
		return isLandscape(context);
	}

	/**
	 * 横屏时底部停靠栏收起
	 */
	public static boolean isDockbarHidden(Context context) {
		return isLandscape(context);
	}

	/**
	 * 从右向左排列的界面中弹出菜单位于左侧
	 */
	public static boolean isPopupOnLeft(Context context) {
		// True when the configuration's layout direction is right-to-left.
		return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
	}

	public static int getSdkLevel(Context context) {
		return android.os.Build.VERSION.SDK_INT;
	}

	public static void setFullScreen(Activity activity) {
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 按屏幕宽度测量视图，得到其高度
	 */
	public static void adjustLayout(Context context, View view) {
		measureViewToScreenWidth(context, view);
	}

	public static Bitmap createBitmap(View v) {
		return createViewBitmap(v);
	}

	public static Bitmap createCacheBitmap(View v) {
		return createViewBitmap(v);
	}

	public static Bitmap getViewBitmap(View v) {
		return createViewBitmap(v);
	}

	public DisplayMetrics getDisplayMetrics() {
		return metrics;
	}

	/**
	 * 屏幕的宽和高(像素)
	 */
	public int[] getResolution() {
		return screenSize;
	}

	/**
	 * 壁纸可直接以文件流设置：屏幕为480x800，壁纸正是两倍屏宽的960x800
	 */
	public boolean isStreamAllowed() {
		return doubleScreenSize[0] == 960 && doubleScreenSize[1] == 800;
	}

	public boolean canSetWallpaperStream() {
		return isStreamAllowed();
	}

	/**
	 * 平板上壁纸按原图解码，不缩小
	 */
	public boolean needsDirectWallpaperDecode() {
		// Tablet here uses the instance isTablet test on the snapshot sizes, not the inch-based
		// isTabletLayout.
		return isTablet();
	}
}
