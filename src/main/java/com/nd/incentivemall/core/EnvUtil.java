/*
 * Static helpers that report the Android release and SDK level as strings and unpack gzip data
 * held in memory.
 */
package com.nd.incentivemall.core;

import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * 设备工具类，用于获取设备信息，解压缩
 * 
 */
public class EnvUtil {

	/**
	 * 系统版本
	 * 
	 * @return 系统版本
	 */
	public static String getReleaseVersion() {
		String release = Build.VERSION.RELEASE;
		// The release string never comes back as null; a null from Build becomes "".
		return release == null ? "" : release;
	}

	/**
	 * 获取SDK版本
	 * 
	 * @return SDK版本
	 */
	public static String getSdkVersion() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	/**
	 * 解压缩
	 * 
	 * @param compressed
	 *            被解压缩的数据
	 * @return 解压缩后的数据，失败时为null
	 */
	public static byte[] gunzip(byte[] compressed) {
		byte[] result = null;
		try {
			ByteArrayInputStream byteInputStream  = new ByteArrayInputStream(compressed);
			GZIPInputStream gzipInputStream = new GZIPInputStream(byteInputStream);
			byte[] buff;
			byte[] prefix = new byte[1024];
			int realLen;
			buff = new byte[0];
			// Each read of up to 1024 bytes is appended by copying into a new array of size old
			// length plus realLen. For example, reads of 1024 and then 300 bytes leave a 1324-byte
			// result.
			while ((realLen = gzipInputStream.read(prefix)) != -1) {
				byte[] merged = new byte[buff.length + realLen];
				System.arraycopy(buff, 0, merged, 0, buff.length);
				System.arraycopy(prefix, 0, merged, buff.length, realLen);
				buff = merged;
			}
			gzipInputStream.close();
			byteInputStream.close();
			result = buff;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
