package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.net.Uri;

import com.nd.hilauncherdev.framework.download.HttpRequest2;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.mywallpaper.util.WallPaperStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Copies the downloaded image, and the thumbnail if present, into the wallpaper directories under
 * a name taken from the URL's response. It posts 100, or 102 when coming from crop, on success and
 * 101 on any failure.
 */
class CopyWallpaperRunnable implements Runnable {
	CopyWallpaperRunnable(MyPhoneOnlineImagePreviewActivity param,
			boolean paramBoolean) {
		this.activity = param;
		this.fromCrop = paramBoolean;
	}

	public void run() {
		String str = HttpRequest2.requestString(
				this.activity.currentWallpaper.downloadUrl.toString());
		// The file name is taken from the requested string, and the same name is used for both
		// image and thumbnail.
		str = FileUtil.getFileName(str, true);
		String destFileName = WallPaperStorage.getWallpaperDir() + "/" + str;
		File localFile1 = new File(
				this.activity.currentWallpaper.localUri.toString());
		File localFile2 = new File(destFileName);
		FileInputStream localFileInputStream1 = null;
		FileOutputStream localFileOutputStream1 = null;
		FileInputStream localFileInputStream2 = null;
		FileOutputStream localFileOutputStream2 = null;
		int i;
		try {
			localFileInputStream1 = new FileInputStream(localFile1);
			localFileOutputStream1 = new FileOutputStream(localFile2);
			byte[] arrayOfByte = new byte[1024];
			while ((i = localFileInputStream1.read(arrayOfByte)) != -1) {
				localFileOutputStream1.write(arrayOfByte, 0, i);
				localFileOutputStream1.flush();
			}
			// localUri is switched to the copy only after the image copy finishes, so a failure
			// leaves it on the source.
			this.activity.currentWallpaper.localUri = Uri.parse(destFileName);
			if (this.activity.currentWallpaper.thumbnailUri != null) {
				destFileName = WallPaperStorage.getThumbnailDir() + "/" + str;
				localFile1 = new File(this.activity.currentWallpaper.thumbnailUri.toString());
				localFile2 = new File(destFileName);
				localFileInputStream2 = new FileInputStream(localFile1);
				localFileOutputStream2 = new FileOutputStream(localFile2);
				arrayOfByte = new byte[1024];
				while ((i = localFileInputStream2.read(arrayOfByte)) != -1) {
					localFileOutputStream2.write(arrayOfByte, 0, i);
					localFileOutputStream2.flush();
				}
			}
			// Marked downloaded only after both copies succeed.
			this.activity.localPaths.add(str);
			this.activity.downloaded = true;
			if (!this.fromCrop) {
				this.activity.handler.sendEmptyMessage(100);
			} else {
				this.activity.handler.sendEmptyMessage(102);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			this.activity.handler.sendEmptyMessage(101);
		} finally {
			// A close that throws stops the remaining closes in this block.
			try {
				if (localFileInputStream1 != null) {
					localFileInputStream1.close();
				}
				if (localFileOutputStream1 != null) {
					localFileOutputStream1.close();
				}
				if (localFileInputStream2 != null) {
					localFileInputStream2.close();
				}
				if (localFileOutputStream2 != null) {
					localFileOutputStream2.close();
				}
			} catch (Exception localException2) {
				localException2.printStackTrace();
			}
		}
	}

	private final boolean fromCrop;
	final MyPhoneOnlineImagePreviewActivity activity;
}
