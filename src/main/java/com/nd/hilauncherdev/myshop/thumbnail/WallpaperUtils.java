/*
 * Wallpaper shop helpers. They pick a decode sample size so large images load near screen size,
 * save local thumbnails and download remote ones, and list wallpaper files in the shop
 * directories. They also build a device-info query string, set the system wallpaper, and derive
 * grid, thumbnail and preview sizes from the screen's pixels, density and orientation.
 * saveThumbnail decodes through decodeSampledBitmap at screen size, and each layout size builds on
 * getScreenSize and getColumnCount.
 */
package com.nd.hilauncherdev.myshop.thumbnail;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.ThumbnailUtils;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class WallpaperUtils {
	/**
	 * Rounds rawSampleSize up to a power of two while it is 8 or less, and to a multiple of 8
	 * above that: 3 becomes 4, 5 becomes 8 and 11 becomes 16.
	 */
	public static int sampleSizeFor(Options options, int minSideLength,
			int maxNumOfPixels) {
		int initialSize = rawSampleSize(options, minSideLength, maxNumOfPixels);
		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;

			while (roundedSize < initialSize)
				roundedSize <<= 1;
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	/**
	 * Decodes in two passes. The first reads only the image bounds; the second decodes with a
	 * sample size that keeps the pixel count near width*height. Returns null when memory runs out,
	 * otherwise whatever the second decode produced.
	 */
	public static Bitmap decodeSampledBitmap(String wallpaper, int width,
			int height) {
		Bitmap bitmap = null;

		try {
			Options options = new Options();
			options.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeFile(wallpaper, options);
			// For a 1920x1080 image and a 480x800 target, rawSampleSize gives
			// ceil(sqrt(2073600/384000)) = 3 and sampleSizeFor rounds it to 4, so the bitmap
			// decodes at 480x270.
			int sampleSize = sampleSizeFor(options, -1, width * height);
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			bitmap = BitmapFactory.decodeFile(wallpaper, options);
		} catch (OutOfMemoryError e) {
			return null;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	private static int rawSampleSize(Options options, int minSideLength,
			int maxNumOfPixels) {
		// lowerBound is the smallest factor that brings w*h within maxNumOfPixels. upperBound is
		// the largest factor that keeps both sides at least minSideLength, or 128 when there is no
		// side limit. -1 turns off either limit.
		double w = (double) options.outWidth;
		double h = (double) options.outHeight;
		int lowerBound = maxNumOfPixels == -1 ? 1
				: (int) Math.ceil(Math.sqrt(w * h / (double) maxNumOfPixels));
		int upperBound;
		if (minSideLength == -1) {
			upperBound = 128;
		} else {
			double value = Math.min(Math.floor(w / (double) minSideLength),
					Math.floor(h / (double) minSideLength));
			upperBound = (int) value;
		}

		// A lower bound above the upper one wins, and with no limits the image keeps its full
		// size.
		if (upperBound < lowerBound) {
			return lowerBound;
		} else if (maxNumOfPixels == -1 && minSideLength == -1)
			return 1;
		else
			return minSideLength == -1 ? lowerBound : upperBound;
	}

	/**
	 * Every pair starts with "&", so the result is appended to a query that already has
	 * parameters. An empty IMEI or subscriber id is sent as "0". An exception stops the build and
	 * returns the pairs appended so far.
	 */
	public static String buildSystemInfoQuery(Context context) {
		StringBuilder builder = new StringBuilder();
		try {
			builder.append("&sv=").append(
					URLEncoder.encode(TelephoneUtil.getAppVersionName(context), "UTF-8"));
			builder.append("&osv=").append(
					URLEncoder.encode("" + android.os.Build.VERSION.SDK_INT,
							"UTF-8"));
			builder.append("&cpu=").append(
					URLEncoder.encode(TelephoneUtil.getCpuAbis(), "UTF-8"));
			builder.append("&imei=");
			String imei = TelephoneUtil.getImei(context);
			if (StringUtils.isEmpty(imei)) {
				builder.append(URLEncoder.encode("0", "UTF-8"));
			} else {
				builder.append(URLEncoder.encode(imei, "UTF-8"));
			}
			builder.append("&imsi=");
			String imsi = TelephoneUtil.getSubscriberId(context);
			if (StringUtils.isEmpty(imsi)) {
				builder.append(URLEncoder.encode("0", "UTF-8"));
			} else {
				builder.append(URLEncoder.encode(imsi, "UTF-8"));
			}
			builder.append("&nt=").append(
					URLEncoder.encode(TelephoneUtil.getNetworkTypeName(context), "UTF-8"));
		builder.append("&dm=").append(URLEncoder.encode(android.os.Build.MODEL, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return builder.toString();
	}

	/**
	 * Unlike the other two lists, this one goes through FileUtil.getFileNames and is not sorted
	 * here.
	 */
	public static List listLocalWallpapers() {
		return FileUtil.getFileNames(getLocalDir(), FileUtil.fileFilter, true);
	}

	public static List listDownloadWallpapers() {
		return listWallpapers(getDownloadDir(), FileUtil.fileFilter, true);
	}

	public static List listCacheWallpapers() {
		return listWallpapers(getCacheDir(), FileUtil.fileFilter, true);
	}

	/**
	 * Returns file names, with extensions when needExtension is set, oldest first. A missing or
	 * unreadable folder gives an empty list.
	 */
	private static List listWallpapers(String folder,
			FileFilter fileFilter, boolean needExtension) {
		File file = new File(folder);
		File[] files = file.listFiles(fileFilter);
		List wallpapers = new ArrayList();
		if (files == null) {
			return wallpapers;
		} else {
			Arrays.sort(files, new FileModifiedComparator());

			for (File f : files) {
				wallpapers.add(FileUtil.getFileName(f.getAbsolutePath(),
						needExtension));
			}

			return wallpapers;
		}
	}

	public static String getLocalDir() {
		return FileUtil.getDirPath(ShopConstants.LOCAL_DIR);
	}

	public static String getDownloadDir() {
		return FileUtil.getDirPath(ShopConstants.DOWNLOAD_DIR);
	}

	public static String getCacheDir() {
		return FileUtil.getDirPath(ShopConstants.CACHE_DIR);
	}

	public static String getExtraDir() {
		return FileUtil.getDirPath(ShopConstants.EXTRA_DIR);
	}

	/**
	 * A null or empty path is ignored, and failures are only printed.
	 */
	public static void setAsWallpaper(Context context, String wallpaper) {
		if (wallpaper != null && !wallpaper.equals("")) {
				try {
					WallpaperManager wallpaperManager = WallpaperManager
							.getInstance(context);
					InputStream in = new FileInputStream(wallpaper);
					wallpaperManager.setStream(in);
				} catch (Exception e) {
					e.printStackTrace();
				}

		}
	}

	/**
	 * Returns true only after a new thumbnail is written. It returns false when origWallpaper is
	 * empty, when destWallpaper already exists or when any step throws.
	 */
	public static boolean saveThumbnail(Context context, String origWallpaper,
			String destWallpaper) {
		boolean success = true;

		try {
			if (!StringUtils.isEmpty(origWallpaper)) {
				// The extension names the CompressFormat, with JPG mapped to JPEG. An extension
				// with no matching format throws, and the method returns false.
				String format = origWallpaper.substring(
						origWallpaper.lastIndexOf(".") + 1).toUpperCase();
				if (format.equals("JPG")) {
					format = "JPEG";
				}

				if (StringUtils.isEmpty(destWallpaper)) {
					// The default destination is a .thumb folder beside the source: /x/a.jpg saves
					// to /x/.thumb/a.jpg.
					String thumbDir = origWallpaper.substring(0,
							origWallpaper.lastIndexOf("/"));
					String fileName = FileUtil.getFileName(
							origWallpaper, true);
					destWallpaper = thumbDir + "/.thumb/" + fileName;
				}

				File destFile = new File(destWallpaper);
				if (!destFile.exists()) {
					FileOutputStream fos = new FileOutputStream(destFile);
					Bitmap bitmap = null;
					boolean written = false;

					try {
						int[] screenSize = getScreenSize(context);
						bitmap = decodeSampledBitmap(origWallpaper, screenSize[0], screenSize[1]);
						bitmap.compress(CompressFormat.valueOf(format), 100, fos);
						fos.flush();
						written = true;
					} finally {
						try {
							fos.close();
						} catch (Exception e) {
							e.printStackTrace();
						}

						// A partly written file is removed so that the exists check above does not
						// skip this thumbnail next time.
						if (!written) {
							destFile.delete();
						}

						if (bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
						}

					}
				} else {
					success = false;
				}
			} else {
				success = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}

		return success;
	}

	/**
	 * Downloads an image, center-crops it to width x height and saves it in destFolder under
	 * cacheName, which defaults to the URL's file name. It writes to a ".temp" file first, so the
	 * final name never holds a partial image. Returns true on success.
	 */
	public static boolean downloadThumbnail(URL thumb, int width, int height,
			String cacheName, String destFolder) {
		boolean success = false;
		String tempThumb = "";
		if (thumb != null && destFolder != null)
			try {
				if (cacheName == null) {
					cacheName = FileUtil
							.getFileName(thumb.toString(), true);
				}

				tempThumb = cacheName + ".temp";
				String format = cacheName.substring(cacheName.lastIndexOf(".") + 1)
						.toUpperCase();
				if (format.equals("JPG")) {
					format = "JPEG";
				}

				// A temp file left from an earlier attempt is deleted before writing.
				File thumbFile = new File(destFolder + "/" + tempThumb);
				if (thumbFile.exists()) {
					thumbFile.delete();
				}

				URLConnection connection = thumb.openConnection();
				// Connects with an 8000 ms timeout; gzip-encoded responses are unwrapped before
				// decoding.
				connection.setConnectTimeout(8000);
				connection
						.setRequestProperty("User-Agent",
								"Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
				InputStream in = connection.getInputStream();
				if (connection.getContentEncoding() != null
						&& connection.getContentEncoding()
								.equalsIgnoreCase("gzip")) {
					in = new GZIPInputStream(connection.getInputStream());
				}

				FileOutputStream fos = new FileOutputStream(thumbFile);
				Bitmap bitmap = null;
				boolean written = false;

				try {
					Bitmap source = BitmapFactory.decodeStream(in);
					bitmap = ThumbnailUtils.extractThumbnail(source, width, height,
							2);
					bitmap.compress(CompressFormat.valueOf(format), 100, fos);
					fos.flush();
					written = true;
				} finally {
					try {
						fos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}

					// The rename runs only once the thumbnail is fully written; otherwise the catch
					// below removes the temp file.
					if (written) {
						FileUtil.renameFile(destFolder
								+ "/" + tempThumb, destFolder + "/" + cacheName);
					}
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}

				}

				success = true;
			} catch (Exception e) {
				e.printStackTrace();
				File tempFile = new File(destFolder + "/" + tempThumb);
				if (tempFile.exists()) {
					FileUtil.deleteFile(tempFile.getAbsolutePath());
				}
			}

		return success;
	}

	/**
	 * Uses a 142x118 thumbnail.
	 */
	public static boolean downloadThumbnail(URL thumb, String cacheName,
			String destFolder) {
		return downloadThumbnail(thumb, 142, 118, cacheName,
				destFolder);
	}

	// ---- 壁纸浏览与列表的尺寸: 按屏幕大小与方向算出 ----

	private static boolean isLandscape(Context context) {
		android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels > dm.heightPixels;
	}

	/**
	 * Adds 0.5 and truncates: at density 1.5, 32dp gives 48 and 33dp gives 50.
	 */
	private static int dip(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 屏幕宽高 */
	public static int[] getScreenSize(Context context) {
		android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/** 壁纸列表与浏览页缩略图的列数 */
	public static int getColumnCount(Context context) {
		return isLandscape(context) ? 5 : 3;
	}

	/** 浏览页竖屏时缩略图的行数 */
	public static int getRowCount(Context context) {
		return isLandscape(context) ? 1 : 2;
	}

	/** 浏览页翻页按钮的宽度 */
	public static int getPageButtonWidth(Context context) {
		return dip(context, 32);
	}

	/** 列表中一格缩略图的宽高, 与屏幕同比例 */
	public static int[] getItemSize(Context context) {
		int[] screen = getScreenSize(context);
		// Columns share the width left after 8dp gaps at both edges and between columns. Height
		// follows the screen ratio, halved; Math.max(1, ...) avoids division by zero. For 720x1280
		// at density 2: width (720-16*4)/3 = 218, height 218*1280/720/2 = 193.
		int width = (screen[0] - dip(context, 8) * (getColumnCount(context) + 1)) / getColumnCount(context);
		int height = width * Math.max(screen[0], screen[1]) / Math.max(1, Math.min(screen[0], screen[1])) / 2;
		return new int[] { width, height };
	}

	public static int[] getThumbnailSize(Context context) {
		return getItemSize(context);
	}

	/** 浏览页底部缩略图格子的宽高 */
	public static int[] getCellSize(Context context) {
		int[] screen = getScreenSize(context);
		// On the same screen, two 64px buttons leave 592px, so cells are 197x147 and the bottom
		// area is 147*2+32 = 326 high.
		int width = (screen[0] - 2 * getPageButtonWidth(context)) / getColumnCount(context);
		return new int[] { width, width * 3 / 4 };
	}

	/** 浏览页底部缩略图区的高度 */
	public static int getBottomLayoutHeight(Context context) {
		return getCellSize(context)[1] * getRowCount(context) + dip(context, 16);
	}

	/** 浏览页上方大图的宽高, 与屏幕同比例 */
	public static int[] getWallpaperSize(Context context) {
		int[] screen = getScreenSize(context);
		// On the same screen this gives 1280-326-120 = 834 high and 834*720/1280 = 469 wide,
		// keeping the screen's aspect ratio.
		int height = screen[1] - getBottomLayoutHeight(context) - dip(context, 60);
		return new int[] { height * screen[0] / Math.max(1, screen[1]), height };
	}
}
