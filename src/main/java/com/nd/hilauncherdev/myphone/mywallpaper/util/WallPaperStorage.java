/*
 * Wallpaper folders and files. Every directory getter passes its path through
 * FileUtil.ensureDirectory before returning it, and several getters are aliases of others.
 * Downloads go through HttpUtil.downloadFile; downloadThumbnail then rescales the downloaded file
 * in place, createThumbnail decodes a downsampled copy, and both write images through save.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.myphone.mytheme.remote.HttpUtil;
import com.nd.hilauncherdev.myphone.mywallpaper.model.WallPaperConfig;

/**
 * 壁纸的存储目录、缩略图与下载
 */
public class WallPaperStorage {

	private static final String BASE_DIR = WallPaperConfig.BASE_DIR;
	/** 已下载的壁纸 */
	private static final String WALLPAPER_DIR = BASE_DIR + "/Pictures/";
	/** 本地壁纸的缩略图, 与壁纸同名 */
	private static final String THUMBNAIL_DIR = BASE_DIR + "/.cache/local/thumb/";
	/** 预览时下载的在线壁纸 */
	private static final String DOWNLOAD_DIR = BASE_DIR + "/.cache/download/";
	/** 在线壁纸图标的缓存 */
	private static final String CACHE_DIR = PandaPaths.HD_DIR + "/caches/91space/";

	/**
	 * Target thumbnail width; createThumbnail picks a power-of-two sample that keeps the width at
	 * least this.
	 */
	private static final int THUMBNAIL_WIDTH = 240;

	public static String getBaseDir() {
		return FileUtil.ensureDirectory(BASE_DIR);
	}

	public static String getInternalRootPath() {
		return getBaseDir();
	}

	/**
	 * 壁纸目录, 以"/"结尾
	 */
	public static String getWallpaperDir() {
		// Same folder as getWallpaperPath but with a trailing "/"; SaveCropTask uses
		// getWallpaperPath and adds "/" itself.
		return FileUtil.ensureDirectory(WALLPAPER_DIR) + "/";
	}

	public static String getWallpaperPath() {
		return FileUtil.ensureDirectory(WALLPAPER_DIR);
	}

	public static String getThumbnailDir() {
		return FileUtil.ensureDirectory(THUMBNAIL_DIR);
	}

	public static String getThumbCachePath() {
		return getThumbnailDir();
	}

	public static String getDownloadDir() {
		return FileUtil.ensureDirectory(DOWNLOAD_DIR);
	}

	public static String getCacheDir() {
		return FileUtil.ensureDirectory(CACHE_DIR);
	}

	public static String getCacheDirPath() {
		return getCacheDir();
	}

	/**
	 * 已缓存的图标文件名
	 */
	public static List<String> getCachedFileNames() {
		return FileUtil.listFileNames(getCacheDir(), FileUtil.fileFilter, true);
	}

	/**
	 * 壁纸目录中的壁纸文件名
	 */
	public static List<String> listWallpaperNames() {
		return FileUtil.listFileNames(getWallpaperPath(), FileUtil.dirFilter, true);
	}

	public static List<String> getLocalWallpaperNames() {
		return listWallpaperNames();
	}

	/**
	 * 能否取在线壁纸
	 */
	public static boolean isAvailable(Context context) {
		return TelephoneUtil.isNetworkAvailable(context);
	}

	/**
	 * 下载到目录dir下的文件fileName
	 */
	public static boolean download(URL url, String fileName, String dir) {
		// A null URL or empty name fails before any network work.
		if (url == null || fileName == null || fileName.length() == 0)
			return false;
		// downloadFile writes to this path plus ".temp" first and renames on success.
		return HttpUtil.downloadFile(url.toString(), FileUtil.ensureDirectory(dir) + "/" + fileName);
	}

	public static boolean downloadImage(URL url, String fileName, String dir) {
		return download(url, fileName, dir);
	}

	public static boolean saveUrlToFile(URL url, String fileName, String dir) {
		return download(url, fileName, dir);
	}

	/**
	 * 下载图片并缩放为width*height
	 */
	public static boolean downloadThumbnail(URL url, int width, int height, String fileName, String dir) {
		if (!download(url, fileName, dir))
			return false;
		// Rebuilds the path of the file just downloaded so it can be decoded.
		String path = FileUtil.toDirPath(dir) + "/" + fileName;
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			// A file that does not decode as an image is deleted, so no broken download remains.
			FileUtil.deleteFile(path);
			return false;
		}
		// Scaled to exactly width by height, ignoring the original aspect ratio.
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		// Overwrites the downloaded file with PNG data under the same name, whatever its
		// extension.
		boolean saved = save(scaled, path, Bitmap.CompressFormat.PNG);
		// createScaledBitmap may return the same object when the size already matches; recycling
		// only a distinct result avoids recycling it twice.
		if (scaled != bitmap)
			scaled.recycle();
		bitmap.recycle();
		return saved;
	}

	/**
	 * 为壁纸src生成缩略图dest
	 */
	public static boolean createThumbnail(String src, String dest) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, options);
		if (options.outWidth <= 0 || options.outHeight <= 0)
			return false;
		int sample = 1;
		// Doubles while half the width still reaches 240. Example: 1920 wide gives 2, 4, then 8;
		// 1920/16 = 120 stops, so sample 8 decodes 240 wide.
		while (options.outWidth / (sample * 2) >= THUMBNAIL_WIDTH)
			sample *= 2;
		// Fresh options so inJustDecodeBounds is off for the real decode.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(src, options);
		if (bitmap == null)
			return false;
		boolean saved = save(bitmap, dest, Bitmap.CompressFormat.JPEG);
		bitmap.recycle();
		return saved;
	}

	private static boolean save(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(FileUtil.createParentDirs(path));
			// Quality 90 applies to JPEG; Android ignores quality for PNG.
			return bitmap.compress(format, 90, out);
		} catch (Exception e) {
			e.printStackTrace();
			// On an exception the partial file at path is removed.
			new File(path).delete();
			return false;
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (Exception e) {
			}
		}
	}
}
