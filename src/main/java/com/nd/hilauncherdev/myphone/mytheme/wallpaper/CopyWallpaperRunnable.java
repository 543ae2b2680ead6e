/*
 * Copies the current online wallpaper's local image, and its thumbnail when one is set, into
 * WallPaperStorage's wallpaper and thumbnail directories, then reports the outcome to the
 * activity's handler. Both copies use one file name, taken from the string HttpRequest2 returns
 * for the download URL. It shares state with MyPhoneOnlineImagePreviewActivity: it rewrites
 * currentWallpaper.localUri, appends to localPaths and sets downloaded before sending its message.
 * Message 100 means success, 102 means success when started from crop, and 101 means failure.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.net.Uri;

import com.nd.hilauncherdev.framework.download.HttpRequest2;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.mywallpaper.util.WallPaperStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

class CopyWallpaperRunnable implements Runnable {
	CopyWallpaperRunnable(MyPhoneOnlineImagePreviewActivity activity,
			boolean fromCrop) {
		this.activity = activity;
		this.fromCrop = fromCrop;
	}

	public void run() {
		String fileName = HttpRequest2.requestString(
				this.activity.currentWallpaper.downloadUrl.toString());
		// FileUtil.getFileName reduces the returned string to the bare name used under both target
		// directories.
		fileName = FileUtil.getFileName(fileName, true);
		String destFileName = WallPaperStorage.getWallpaperDir() + "/" + fileName;
		File srcFile = new File(
				this.activity.currentWallpaper.localUri.toString());
		File destFile = new File(destFileName);
		FileInputStream imageIn = null;
		FileOutputStream imageOut = null;
		FileInputStream thumbIn = null;
		FileOutputStream thumbOut = null;
		int count;
		try {
			imageIn = new FileInputStream(srcFile);
			imageOut = new FileOutputStream(destFile);
			byte[] buffer = new byte[1024];
			while ((count = imageIn.read(buffer)) != -1) {
				imageOut.write(buffer, 0, count);
				imageOut.flush();
			}
			// localUri moves to the copy only after the whole image has been written, so a failure
			// in the image copy leaves it on the source file.
			this.activity.currentWallpaper.localUri = Uri.parse(destFileName);
			// The thumbnail is optional; without it only the main image is copied, and success is
			// still reported.
			if (this.activity.currentWallpaper.thumbnailUri != null) {
				destFileName = WallPaperStorage.getThumbnailDir() + "/" + fileName;
				srcFile = new File(this.activity.currentWallpaper.thumbnailUri.toString());
				destFile = new File(destFileName);
				thumbIn = new FileInputStream(srcFile);
				thumbOut = new FileOutputStream(destFile);
				buffer = new byte[1024];
				while ((count = thumbIn.read(buffer)) != -1) {
					thumbOut.write(buffer, 0, count);
					thumbOut.flush();
				}
			}
			this.activity.localPaths.add(fileName);
			this.activity.downloaded = true;
			// OnlinePreviewHandler treats 100 as success only, while 102 also makes it show the
			// editor dialog.
			if (!this.fromCrop) {
				this.activity.handler.sendEmptyMessage(100);
			} else {
				this.activity.handler.sendEmptyMessage(102);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.activity.handler.sendEmptyMessage(101);
		} finally {
			// All four streams are closed here. An exception while closing one of them skips
			// closing the ones after it.
			try {
				if (imageIn != null) {
					imageIn.close();
				}
				if (imageOut != null) {
					imageOut.close();
				}
				if (thumbIn != null) {
					thumbIn.close();
				}
				if (thumbOut != null) {
					thumbOut.close();
				}
			} catch (Exception closeException) {
				closeException.printStackTrace();
			}
		}
	}

	/**
	 * Chooses between the plain-success and crop-success messages.
	 */
	private final boolean fromCrop;
	final MyPhoneOnlineImagePreviewActivity activity;
}
