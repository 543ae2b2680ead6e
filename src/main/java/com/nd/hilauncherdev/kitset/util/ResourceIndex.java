/*
 * Static table from file extension to an IdLabelPair of type number and MIME type, filled once in
 * the static block and read by lookup.
 */
package com.nd.hilauncherdev.kitset.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 按扩展名查文件的类型：编号和MIME类型。1-7、11-13为文档，21-25为音视频，31-35为图片
 */
public final class ResourceIndex {

	/**
	 * Keys are lowercase extensions without the dot. Several extensions may share the same values,
	 * as htm and html or jpg and jpeg do.
	 */
	private static final Map<String, IdLabelPair> TYPES = new HashMap<String, IdLabelPair>();

	static {
		put("txt", 1, "text/plain");
		put("doc", 2, "application/msword");
		put("xls", 3, "application/vnd.ms-excel");
		put("ppt", 4, "application/vnd.ms-powerpoint");
		put("pdf", 5, "application/pdf");
		put("htm", 6, "text/html");
		put("html", 6, "text/html");
		put("xml", 7, "text/xml");
		put("docx", 11, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
		put("xlsx", 12, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
		put("pptx", 13, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
		put("mp3", 21, "audio/mpeg");
		put("wma", 22, "audio/x-ms-wma");
		put("wav", 23, "audio/x-wav");
		put("mp4", 24, "video/mp4");
		put("3gp", 25, "video/3gpp");
		put("jpg", 31, "image/jpeg");
		put("jpeg", 31, "image/jpeg");
		put("png", 32, "image/png");
		put("gif", 33, "image/gif");
		put("bmp", 34, "image/bmp");
		put("webp", 35, "image/webp");
	}

	private ResourceIndex() {
	}

	private static void put(String extension, int code, String mime) {
		TYPES.put(extension, new IdLabelPair(code, mime));
	}

	/**
	 * 按扩展名(不分大小写)查类型，未知的扩展名返回null
	 */
	public static IdLabelPair lookup(String path) {
		// The extension is lowercased, so "PDF" finds the "pdf" entry, number 5 with
		// application/pdf. An empty extension returns null without a lookup.
		String extension = StringUtils.getFileExtension(path).toLowerCase();
		return extension.length() == 0 ? null : TYPES.get(extension);
	}

	/**
	 * Any positive number counts, including numbers not in the table.
	 */
	public static boolean isValidCode(int code) {
		return code > 0;
	}
}
