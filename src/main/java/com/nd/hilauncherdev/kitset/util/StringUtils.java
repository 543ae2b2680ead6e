/*
 * Static helpers for text checks and conversions: empty and blank tests over one or many strings,
 * pattern checks for mail and phone strings, quoting and trimming, size and duration formatting,
 * component keys for launcher items, parsing with fallbacks, URL encoding and hex digests. The
 * methods keep no state, and the only shared fields are the two precompiled patterns, so calls may
 * come from any thread. Most methods map null to an empty string or to false instead of throwing.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.ComponentName;
import android.content.pm.ResolveInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/**
	 * An optional leading plus and then 5 to 15 digits. isPhoneNumber strips hyphens and spaces
	 * first, so "138-0013 8000" becomes "13800138000" and matches.
	 */
	private static final Pattern PHONE = Pattern.compile("^\\+?\\d{5,15}$");

	private StringUtils() {
	}

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence str) {
		return !isEmpty(str);
	}

	/**
	 * 全部为null或空串时返回true
	 */
	public static boolean isAllEmpty(String... strs) {
		// A null array counts as all empty, and an empty array also returns true because the loop
		// never runs.
		if (strs == null)
			return true;
		for (String s : strs) {
			if (!isEmpty(s))
				return false;
		}
		return true;
	}

	/**
	 * 任一为null或空串时返回true
	 */
	public static boolean isAnyEmpty(String... strs) {
		// A null array counts as having an empty element, but an empty array returns false because
		// nothing is checked.
		if (strs == null)
			return true;
		for (String s : strs) {
			if (isEmpty(s))
				return true;
		}
		return false;
	}

	/**
	 * 全部为null或只含空白时返回true
	 */
	public static boolean isBlank(String... strs) {
		if (strs == null)
			return true;
		for (String s : strs) {
			// Null elements count as blank, and trim drops every char up to space, so " \t" is
			// blank.
			if (s != null && s.trim().length() > 0)
				return false;
		}
		return true;
	}

	public static boolean isNumeric(String str) {
		if (isEmpty(str))
			return false;
		for (int i = 0; i < str.length(); i++) {
			// Character.isDigit accepts any Unicode decimal digit, not only ASCII, while a sign or
			// a point fails, so "-1" and "1.5" are rejected.
			if (!Character.isDigit(str.charAt(i)))
				return false;
		}
		return true;
	}

	public static boolean isEmail(String str) {
		return str != null && EMAIL.matcher(str.trim()).matches();
	}

	public static boolean isPhoneNumber(String str) {
		return str != null && PHONE.matcher(str.trim().replace("-", "").replace(" ", "")).matches();
	}

	/**
	 * 转义SQL字符串常量中的单引号
	 */
	public static String escapeSql(CharSequence str) {
		// Doubling each single quote keeps it literal inside a quoted SQL constant, e.g. O'Neil
		// becomes O''Neil.
		return str == null ? "" : str.toString().replace("'", "''");
	}

	public static String escapeQuote(String str) {
		return escapeSql(str);
	}

	/**
	 * 去掉首尾空白，null返回空串
	 */
	public static String normalize(String str) {
		return str == null ? "" : str.trim();
	}

	/**
	 * 去掉文件开头的BOM和空白，使解析从根元素开始
	 */
	public static String prepareXml(String content) {
		if (content == null)
			return "";
		int start = 0;
		// Skips any mix of byte-order marks and whitespace, not only one leading mark. An
		// all-blank input yields an empty string.
		while (start < content.length() && (content.charAt(start) == '\uFEFF' || Character.isWhitespace(content.charAt(start))))
			start++;
		return content.substring(start);
	}

	public static String formatMessage(String message) {
		return message == null ? "" : message;
	}

	/**
	 * 合并路径中重复的分隔符
	 */
	public static String formatPath(String path) {
		if (path == null)
			return "";
		// Runs of two or more slashes collapse to one, e.g. "a//b///c" becomes "a/b/c";
		// backslashes are left alone.
		return path.replaceAll("/{2,}", "/");
	}

	public static String getFileExtension(String name) {
		if (name == null)
			return "";
		int dot = name.lastIndexOf('.');
		int slash = name.lastIndexOf('/');
		// A dot before the last slash belongs to a directory, so "dir.v/file" gives "" while
		// "dir/file.png" gives "png". A trailing dot gives "".
		if (dot < 0 || dot < slash)
			return "";
		return name.substring(dot + 1);
	}

	/**
	 * 组件在主题中的键：包名|类名，小写
	 */
	public static String toComponentKey(String packageName, String className) {
		// Lowercased so that lookups ignore case. A null part becomes the text "null" through
		// string concatenation.
		return (packageName + "|" + className).toLowerCase();
	}

	public static String getComponentKey(ComponentName component) {
		if (component == null)
			return "";
		return toComponentKey(component.getPackageName(), component.getClassName());
	}

	public static String getComponentKey(ResolveInfo info) {
		if (info == null || info.activityInfo == null)
			return "";
		// Uses the activity's package and class name, so a ResolveInfo and a ComponentName for the
		// same activity give the same key.
		return toComponentKey(info.activityInfo.packageName, info.activityInfo.name);
	}

	public static String componentToKey(ComponentName component) {
		return getComponentKey(component);
	}

	/**
	 * 以B、KB、MB、GB为单位显示大小，保留指定位数的小数
	 */
	public static String formatFileSize(long size, int scale) {
		// scale adds that many optional decimals, e.g. scale 2 gives "0.##", so 1536 bytes prints
		// as "1.5KB" without trailing zeros; scale 0 or less prints whole numbers.
		StringBuilder pattern = new StringBuilder("0");
		if (scale > 0) {
			pattern.append('.');
			for (int i = 0; i < scale; i++)
				pattern.append('#');
		}
		DecimalFormat df = new DecimalFormat(pattern.toString());
		// Sizes below 1024, negative ones included, print as the raw count with no decimal
		// formatting.
		if (size < 1024)
			return size + "B";
		if (size < 1024L * 1024)
			return df.format(size / 1024.0) + "KB";
		if (size < 1024L * 1024 * 1024)
			return df.format(size / (1024.0 * 1024)) + "MB";
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	public static String formatSize(long size, int scale) {
		return formatFileSize(size, scale);
	}

	public static String formatLength(long length, int scale) {
		return formatFileSize(length, scale);
	}

	/**
	 * 毫秒数显示为 时:分:秒
	 */
	public static String formatDuration(long millis) {
		long seconds = millis / 1000;
		// Hours do not wrap at 24, so 90061000 ms gives "25:01:01".
		return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	public static int parseInt(String str, int defaultValue) {
		try {
			// Null, blank, overflowing or non-numeric text all throw here and fall back to
			// defaultValue.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static long parseLong(String str, long defaultValue) {
		try {
			return Long.parseLong(str.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static String encodeParam(String value) {
		if (value == null)
			return "";
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * 在每两个字符之间插入分隔符，如("abc", "%")得到"a%b%c"
	 */
	public static String joinChars(String str, String separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			if (i > 0)
				sb.append(separator);
			sb.append(str.charAt(i));
		}
		return sb.toString();
	}

	public static String toMd5(String str) {
		if (str == null)
			return null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff keeps negative bytes positive, so each byte gives exactly two
				// lowercase hex digits and the digest is 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return str;
		}
	}
}
