package com.nd.hilauncherdev.kitset.util;

/**
 * 字符串工具，同StringUtils
 */
public final class StringUtil extends StringUtils {

	private StringUtil() {
	}
}
