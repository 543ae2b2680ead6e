/*
 * A two-level bitmap cache keyed by URL: an in-memory map of soft references and a directory of
 * image files, both keyed by the toFileName form of the key. get checks memory first and then, if
 * asked, disk; a disk hit is rotated and put into memory. put stores in memory at once and queues
 * a DiskWriteTask on a single-thread executor. trimMemory prunes cleared references once the map
 * reaches a limit that depends on whether the screen is about 320x480.
 */
package com.nd.incentivemall.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageCache {
	/**
	 * True only if the cache directory exists after construction; loadFromDisk and DiskWriteTask
	 * do nothing while it is false.
	 */
	boolean available = false;
	/**
	 * The directory's absolute path, set only when available is true.
	 */
	String cachePath;

	/**
	 * Values are SoftReference wrappers of Bitmaps, so the garbage collector may clear them under
	 * memory pressure.
	 */
	private ConcurrentHashMap memoryCache = new ConcurrentHashMap();
	private File cacheDir;
	private ExecutorService executor;
	private boolean smallScreen = false;

	/**
	 * Uses a folder on external storage when it is mounted, and otherwise the app's internal cache
	 * directory. If mkdirs fails, available stays false.
	 */
	public ImageCache(Context context) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File externalStorage = Environment.getExternalStorageDirectory();
			cacheDir = new File(externalStorage,
					"com.nd.incentive/web_image_cache/");
		} else {
			cacheDir = context.getCacheDir();
		}
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		available = cacheDir.exists();
		if (available) {
			cachePath = cacheDir.getAbsolutePath();
		}

		// A single thread runs disk writes one at a time, in the order they were submitted.
		executor = Executors.newSingleThreadExecutor();
		smallScreen = isSmallScreen(context);
	}

	/**
	 * Rotation 1 keeps portrait images and rotation 2 keeps landscape images; otherwise a
	 * non-square image is turned 90 degrees. For example, an 800x600 image with rotation 1 becomes
	 * 600x800, while with rotation 2 it is returned unchanged. Null, square or rotation-0 input is
	 * returned as is. The input is recycled when rotated, so callers must use only the returned
	 * bitmap.
	 */
	public static Bitmap rotate(Bitmap bitmap, int rotation) {
		if (bitmap != null && rotation != 0) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();

			// rotate by 90 degrees unless the image already has the requested orientation
			if (width != height
					&& !(width > height && rotation == 2)
					&& !(width < height && rotation == 1)) {
				Matrix matrix = new Matrix();
				matrix.reset();
				matrix.setRotate(90);
				Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, width,
						height, matrix, true);
				bitmap.recycle();
				bitmap = rotated;
			}
		}

		return bitmap;
	}

	private Bitmap getFromMemory(String key) {
		SoftReference reference = (SoftReference) memoryCache
				.get(toFileName(key));
		if (reference != null) {
			Bitmap bitmap = (Bitmap) reference.get();
			if (bitmap != null) {
				return bitmap;
			}
			// Removes an entry whose bitmap was collected, so later lookups skip it.
			memoryCache.remove(toFileName(key));
		}
		return null;
	}

	/**
	 * True when center is within 20 of range, inclusive; for example, around(340, 320) is true and
	 * around(341, 320) is false.
	 */
	private static boolean around(int center, int range) {
		return center >= range - 20 && center <= range + 20;
	}

	private static boolean isSmallScreen(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		return ((around(height, 320) && around(width, 480)) || (around(height,
				480) && around(width, 320)));
	}

	/**
	 * Prunes memory before decoding and waits 100 ms before decoding files larger than 0x5000
	 * (20480) bytes. It returns null when the file is missing or cannot be decoded.
	 */
	private Bitmap loadFromDisk(String key) {
		if (available) {
			String path = diskPath(key);
			File file = new File(path);
			if (file.exists()) {
				trimMemory();
				if (file.length() > 0x5 * 0x1000) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				return BitmapFactory.decodeFile(path);
			}
		}
		return null;
	}

	private void putInMemory(String key, Bitmap value) {
		SoftReference reference = new SoftReference(value);
		memoryCache.put(toFileName(key), reference);
	}

	private String diskPath(String url) {
		return new StringBuilder(String.valueOf(cachePath)).append("/").append(toFileName(url))
				.toString();
	}

	private void saveToDisk(String key, Bitmap value) {
		executor.execute(new DiskWriteTask(this, value, key));
	}

	final String toFileName(String uri) {
		if (uri == null) {
			throw new RuntimeException("Null url passed in");
		}
		return String.valueOf(uri.replaceAll("[.:/,%?&=]", "+").replaceAll(
				"[+]+", "+"));
	}

	/**
	 * With writeDisk false, only memory is checked. A disk hit is rotated and stored in memory
	 * again but not written back to disk; a memory hit is returned without rotating.
	 */
	public Bitmap get(String key, boolean writeDisk, int rotation) {
		Bitmap value = getFromMemory(key);
		if (writeDisk && value == null) {
			Bitmap disk = loadFromDisk(key);
			value = rotate(disk, rotation);
			if (value != null) {
				putInMemory(key, value);
			}
		}
		return value;
	}

	/**
	 * The limit is 40 entries on small screens and 80 otherwise. Only cleared references are
	 * removed, so a map full of live bitmaps stays above the limit.
	 */
	public synchronized void trimMemory() {
		int maxHold = (smallScreen ? 40 : 80);
		if (memoryCache.size() >= maxHold) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// drop entries whose bitmaps have been collected
			Set<Map.Entry> entrySet = memoryCache.entrySet();
			// Removing during this loop is allowed, because ConcurrentHashMap iterators do not
			// throw on concurrent change.
			for (Map.Entry entry : entrySet) {
				SoftReference reference = (SoftReference) entry.getValue();
				if ((reference == null) || (reference.get() == null)) {
					memoryCache.remove(entry.getKey());
				}
			}
		}
	}

	/**
	 * Memory comes first so get sees the bitmap at once; the disk copy is written later on the
	 * executor.
	 */
	public void put(String key, Bitmap bitmap) {
		putInMemory(key, bitmap);
		saveToDisk(key, bitmap);
	}
}
