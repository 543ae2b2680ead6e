/*
 * Turns byte counts into compact size text with Android's Formatter and strips its spaces,
 * returning "0.00MB" if formatting throws; one method formats a whole size, the other only the
 * downloaded share.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.format;

import android.text.format.Formatter;

import com.nd.hilauncherdev.datamodel.PandaPaths;

public class FileSizeFormatter {

	/**
	 * 格式化文件大小
	 */
	public static String formatSize(long sizeBytes) {
		String formatStr = "0.00MB";
		try {
			formatStr = Formatter.formatFileSize(PandaPaths.getContext(),
					sizeBytes);
			formatStr = formatStr.replace(" ", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formatStr;
	}

	public static String formatProgressSize(long sizeInBytes, int progress) {
		// Progress is a percentage, so 2,000,000 bytes at 25 gives 500,000 bytes before
		// formatting.
		float progressInBytes = (sizeInBytes * progress / 100f);
		String formatStr = "0.00MB";
		try {
			formatStr = Formatter.formatFileSize(PandaPaths.getContext(),
					(long) progressInBytes);
			formatStr = formatStr.replace(" ", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formatStr;
	}
}
