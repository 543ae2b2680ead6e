/*
 * Extracts a zip file entry by entry into files named by appending each entry name, or
 * StringUtils.toMd5 of it, to an output prefix, and returns the absolute paths of the files
 * written. The outcome of the latest call is also kept in the static lastResult. isInsideDir keeps
 * every written path under the directory that holds the output prefix.
 */
package com.nd.hilauncherdev.kitset.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

	/**
	 * Set to "OK" after a full extraction or to the exception message on failure; an
	 * OutOfMemoryError leaves the previous value.
	 */
	public static String lastResult;

	/**
	 * Returns null on any failure; files written before the failure stay on disk.
	 */
	public static ArrayList extractZip(String path, String outPath, boolean convertNameToMD5) {
		try {
			ArrayList paths = new ArrayList();
			ZipEntry zipEntry;
			String szName = "";
			FileInputStream fis = new FileInputStream(path);
			ZipInputStream zipInput = new ZipInputStream(fis);
			//可通过重新设置buf数组大小提高读写效率
			byte[] buf = new byte[256];
			// The base directory is the parent of outPath plus a dummy character, so both
			// "/sdcard/x/" and "/sdcard/x/pre" give "/sdcard/x"; entries land inside a folder
			// named by outPath only when it ends with a separator.
			File baseDir = new File(outPath + "_").getAbsoluteFile().getParentFile();

			while ((zipEntry = zipInput.getNextEntry()) != null) {
				szName = zipEntry.getName();
				// Backslash separators become forward slashes before hashing or building the path.
				szName = szName.replace('\\', '/');
				if (convertNameToMD5) {
					szName = StringUtils.toMd5(szName);
				}
				File f = new File(outPath + szName);
				// Entries whose canonical path falls outside baseDir, e.g. names containing "../",
				// are skipped without being written or listed.
				if (!isInsideDir(baseDir, f)) {
					zipInput.closeEntry();
					continue;
				}
				File parentF = new File(f.getParentFile().getPath());

				// Directory entries create folders but are not added to the returned list.
				if (zipEntry.isDirectory()) {

					if (!f.exists()) {
						f.mkdirs();
					}

					zipInput.closeEntry();
				} else {

					if (!parentF.exists()) {
						parentF.mkdirs();
					}

					FileOutputStream fos = new FileOutputStream(f);
					paths.add(f.getAbsolutePath());
					int readLen = 0;

					// Copies the entry in 256-byte chunks; read returns -1 at the end of the
					// current entry.
					while ((readLen = zipInput.read(buf)) != -1) {
						fos.write(buf, 0, readLen);
					}
					zipInput.closeEntry();
					fos.close();
				}
			}
			fis.close();
			zipInput.close();
			ZipUtil.lastResult = "OK";

			return paths;
		} catch (Exception e) {
			System.err.println("Extract error:" + e.getMessage());
			ZipUtil.lastResult = e.getMessage();
		} catch (OutOfMemoryError oom) {
			Log.w("ZipUtil", "OutOfMemoryError:" + path, oom);
		}
		return null;
	} 

	private static boolean isInsideDir(File baseDir, File f) throws IOException {
		// Canonical paths resolve "..", "." and symbolic links before comparison.
		String basePath = baseDir.getCanonicalPath();
		// The trailing separator stops a sibling such as "/sdcard/xy" from passing as inside
		// "/sdcard/x".
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		return f.getCanonicalPath().startsWith(basePath);
	}
}
