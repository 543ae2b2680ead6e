/*
 * Static file and directory helpers built on java.io. Path helpers create directories before
 * writing, deletion and size walk directories recursively, and the stream, bitmap and text writers
 * share createParentDirs and closeQuietly. Failures are reported by a false or null return and a
 * logged stack trace rather than a checked exception.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件和目录操作
 */
public final class FileUtil {

	/**
	 * 目录中的普通文件
	 */
	public static final FileFilter fileFilter = new FileFilter() {
		@Override
		public boolean accept(File file) {
			// Accepts only regular files, so directories are left out of listings.
			return file.isFile();
		}
	};

	/**
	 * 目录中的普通文件，不含隐藏文件
	 */
	public static final FileFilter dirFilter = new FileFilter() {
		@Override
		public boolean accept(File file) {
			// Like fileFilter, but also skips hidden files; directories are still left out.
			return file.isFile() && !file.isHidden();
		}
	};

	/**
	 * Longest side in dp, multiplied by density in loadThumbnail when no size is given.
	 */
	private static final int DEFAULT_THUMBNAIL_SIZE = 160;

	private FileUtil() {
	}

	public static boolean fileExists(String path) {
		return path != null && new File(path).exists();
	}

	public static boolean existsIn(String dir, String name) {
		return dir != null && name != null && new File(dir, name).exists();
	}

	/**
	 * 取路径或网址的文件名，needExtension为false时去掉扩展名
	 */
	public static String getFileName(String path, boolean needExtension) {
		if (path == null)
			return "";
		String name = path;
		// The query part is cut first, so "a/b/photo.jpg?x=1" gives "photo.jpg", or "photo"
		// without extension.
		int query = name.indexOf('?');
		if (query >= 0)
			name = name.substring(0, query);
		int slash = name.lastIndexOf('/');
		if (slash >= 0)
			name = name.substring(slash + 1);
		if (!needExtension) {
			int dot = name.lastIndexOf('.');
			// dot > 0 keeps names that start with a dot, such as ".nomedia", whole.
			if (dot > 0)
				name = name.substring(0, dot);
		}
		return name;
	}

	/**
	 * 建立目录（含上级目录），返回不以分隔符结尾的路径
	 */
	public static String ensureDirectory(String dir) {
		String path = toDirPath(dir);
		File file = new File(path);
		// The mkdirs result is ignored, so the path is returned even if the directory could not be
		// made.
		if (!file.exists())
			file.mkdirs();
		return path;
	}

	public static boolean createDir(String dir) {
		File file = new File(dir);
		return file.exists() || file.mkdirs();
	}

	public static String getDirPath(String dir) {
		return ensureDirectory(dir);
	}

	/**
	 * 去掉结尾的分隔符
	 */
	public static String toDirPath(String dir) {
		if (dir == null)
			return "";
		String path = dir;
		// The length check keeps a lone "/" as root. "/sdcard/x//" becomes "/sdcard/x", and null
		// gives "".
		while (path.length() > 1 && path.endsWith("/"))
			path = path.substring(0, path.length() - 1);
		return path;
	}

	/**
	 * 建立文件所在的目录，返回该文件
	 */
	public static File createParentDirs(String path) {
		// Only directories are created; the file itself is not.
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists())
			parent.mkdirs();
		return file;
	}

	public static boolean deleteFile(String path) {
		if (path == null)
			return false;
		File file = new File(path);
		return file.exists() && file.delete();
	}

	/**
	 * 删除目录及其中全部内容
	 */
	public static boolean deleteDirectory(String path) {
		if (path == null)
			return false;
		File dir = new File(path);
		if (!dir.exists())
			return false;
		deleteRecursively(dir);
		// Success is judged by whether the path is gone, since the individual delete results are
		// ignored. A plain file path is deleted too.
		return !dir.exists();
	}

	/**
	 * 清空目录中的内容，保留目录本身
	 */
	public static boolean clearDirectory(String path) {
		if (path == null)
			return false;
		File dir = new File(path);
		// listFiles is null for a missing path or a non-directory, and then false is returned.
		File[] children = dir.listFiles();
		if (children == null)
			return false;
		boolean success = true;
		for (File child : children) {
			deleteRecursively(child);
			// Every child is attempted even after a failure; one leftover child makes the result
			// false.
			success &= !child.exists();
		}
		return success;
	}

	/**
	 * 删除目录中名称被过滤器接受的文件
	 */
	public static void deleteChildren(String path, FilenameFilter filter) {
		// The filter applies only to direct children; a matched directory is removed with
		// everything in it.
		File[] children = new File(path).listFiles(filter);
		if (children == null)
			return;
		for (File child : children)
			deleteRecursively(child);
	}

	/**
	 * Children go first because File.delete fails on a non-empty directory.
	 */
	private static void deleteRecursively(File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children)
					deleteRecursively(child);
			}
		}
		file.delete();
	}

	public static boolean renameFile(String from, String to) {
		File source = new File(from);
		if (!source.exists())
			return false;
		// The target's parent directories are made first so renameTo has a place to move to.
		createParentDirs(to);
		return source.renameTo(new File(to));
	}

	public static boolean copyFile(String from, String to) {
		InputStream in = null;
		try {
			in = new FileInputStream(from);
			return saveStream(in, to);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Closed here because saveStream leaves the input open.
			closeQuietly(in);
		}
	}

	/**
	 * 复制目录中的文件（含子目录）到目标目录
	 */
	public static boolean copyDirectory(String from, String to) {
		File source = new File(from);
		// Returns false if the source cannot be listed. An empty source directory still creates
		// the target and returns true.
		File[] children = source.listFiles();
		if (children == null)
			return false;
		File target = new File(to);
		if (!target.exists())
			target.mkdirs();
		boolean success = true;
		for (File child : children) {
			File dest = new File(target, child.getName());
			// Subdirectories are copied recursively. Any failed file makes the result false, but
			// the rest are still copied.
			if (child.isDirectory())
				success &= copyDirectory(child.getPath(), dest.getPath());
			else
				success &= copyFile(child.getPath(), dest.getPath());
		}
		return success;
	}

	/**
	 * 把输入流写入文件，不关闭输入流
	 */
	public static boolean saveStream(InputStream in, String path) {
		if (in == null || path == null)
			return false;
		OutputStream out = null;
		try {
			// FileOutputStream replaces an existing file at path.
			out = new BufferedOutputStream(new FileOutputStream(createParentDirs(path)));
			byte[] buffer = new byte[8192];
			int n;
			// read returns -1 at end of stream, which ends the loop.
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(out);
		}
	}

	public static boolean saveBitmapWithFormat(String dir, String fileName, Bitmap bitmap, Bitmap.CompressFormat format) {
		if (bitmap == null || dir == null || fileName == null)
			return false;
		OutputStream out = null;
		try {
			out = new FileOutputStream(createParentDirs(toDirPath(dir) + "/" + fileName));
			// Quality 100 is passed to compress; PNG is lossless and ignores it.
			return bitmap.compress(format, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(out);
		}
	}

	public static boolean saveBitmap(String dir, String fileName, Bitmap bitmap) {
		return saveBitmapWithFormat(dir, fileName, bitmap, Bitmap.CompressFormat.PNG);
	}

	public static boolean writeTextFile(String path, String text, boolean append) {
		Writer writer = null;
		try {
			// append false replaces the file, and true adds to its end. Text is written as UTF-8,
			// and a null text writes an empty string, which with append false still empties the
			// file.
			writer = new OutputStreamWriter(new FileOutputStream(createParentDirs(path), append), "UTF-8");
			writer.write(text == null ? "" : text);
			writer.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(writer);
		}
	}

	/**
	 * 以UTF-8读出文件全文，文件不存在或读取失败时返回null
	 */
	public static String readFileText(String path) {
		if (path == null || !new File(path).isFile())
			return null;
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			// The whole file is held in memory before decoding.
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			closeQuietly(in);
		}
	}

	public static String readFileContent(String path) {
		return readFileText(path);
	}

	/**
	 * 文件的大小，目录为其中全部文件之和
	 */
	public static long getFileSize(String path) {
		if (path == null)
			return 0;
		return sizeOf(new File(path));
	}

	public static long getDirSize(String path) {
		return getFileSize(path);
	}

	/**
	 * A regular file gives its length and a directory sums its children. A missing path gives 0
	 * because listFiles returns null.
	 */
	private static long sizeOf(File file) {
		if (file.isFile())
			return file.length();
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children)
				size += sizeOf(child);
		}
		return size;
	}

	public static String formatFileSize(long size) {
		return StringUtils.formatFileSize(size, 2);
	}

	/**
	 * 列出目录中被过滤器接受的文件名，needExtension为false时去掉扩展名
	 */
	public static List<String> listFileNames(String dir, FileFilter filter, boolean needExtension) {
		List<String> names = new ArrayList<String>();
		if (dir == null)
			return names;
		// Names come in listFiles order, which is not sorted. A missing or unreadable directory
		// yields an empty list.
		File[] files = new File(dir).listFiles(filter);
		if (files == null)
			return names;
		for (File f : files)
			names.add(getFileName(f.getName(), needExtension));
		return names;
	}

	public static List<String> getFileNames(String dir, FileFilter filter, boolean needExtension) {
		return listFileNames(dir, filter, needExtension);
	}

	/**
	 * 按缩小的比例解码图片文件，size为最长边，0取默认大小
	 */
	public static Bitmap loadThumbnail(Context context, String path, int size) {
		if (path == null || !new File(path).isFile())
			return null;
		int target = size > 0 ? size : (int) (DEFAULT_THUMBNAIL_SIZE * context.getResources().getDisplayMetrics().density);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the image size, without allocating pixel memory.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int longest = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		// sample doubles while the image halved once more would still reach target. With a 4000 px
		// image and target 480 it goes 2, 4, 8 and stops there, since 4000/16 is 250, so about 500
		// px is decoded.
		while (longest / (sample * 2) >= target)
			sample *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap loadPhotoThumbnail(Context context, String path, int size) {
		return loadThumbnail(context, path, size);
	}

	/**
	 * Close errors are swallowed so they cannot replace the result the caller already has.
	 */
	private static void closeQuietly(java.io.Closeable closeable) {
		if (closeable == null)
			return;
		try {
			closeable.close();
		} catch (IOException e) {
		}
	}
}
