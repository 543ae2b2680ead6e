/*
 * Writes one Bitmap into the ImageCache directory; ImageCache.put queues it on the cache's
 * single-thread executor, so the caller does not wait for disk I/O.
 */
package com.nd.incentivemall.core;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class DiskWriteTask implements Runnable {
	private final Bitmap bitmap;
	private final String key;
	final ImageCache cache;

	DiskWriteTask(ImageCache cache, Bitmap bitmap, String key) {
		this.cache = cache;
		this.bitmap = bitmap;
		this.key = key;
	}

	@Override
	public void run() {
		// A recycled bitmap cannot be compressed, and when the cache is unavailable cachePath is
		// unset, so either case writes nothing.
		if (!bitmap.isRecycled() && cache.available) {
			BufferedOutputStream outputStream = null;
			try {
				// The name comes from toFileName, the same mapping loadFromDisk uses through
				// diskPath, so a later read finds this file.
				outputStream = new BufferedOutputStream(new FileOutputStream(
						new File(cache.cachePath, cache.toFileName(key))), 0x800);
				// Keys ending in .jpg become JPEG at quality 100; every other key becomes PNG.
				if (key.endsWith(".jpg")) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				} else {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (outputStream != null) {
					try {
						outputStream.flush();
						outputStream.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}
}
