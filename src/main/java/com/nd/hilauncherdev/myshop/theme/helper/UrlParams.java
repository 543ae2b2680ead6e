/*
 * Adds query parameters to a URL buffer and never repeats a key that is already present.
 */
package com.nd.hilauncherdev.myshop.theme.helper;

public class UrlParams {

	public static void appendParam(StringBuffer sb, String key, String... values) {
		if (sb.indexOf("?" + key + "=") != -1 || sb.indexOf("&" + key + "=") != -1) {
			//already exist params.
			return;
		}
		// Each value adds key=value after '?' or '&': "u" with key "k" and values 1, 2 becomes
		// "u?k=1&k=2".
		for (String value : values) {
			if (sb.indexOf("?") == -1) {
				sb.append("?");
			} else {
				sb.append("&");
			}
			sb.append(key);
			sb.append("=");
			sb.append(value);
		}
	}
	
}
