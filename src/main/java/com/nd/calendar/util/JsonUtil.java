/*
 * Parses server text as one JSON object after trimming whitespace and dropping a leading
 * byte-order mark before the opening brace.
 */
package com.nd.calendar.util;

import org.json.JSONObject;

/**
 * 服务器返回的JSON对象文本的解析
 */
public final class JsonUtil {

	/**
	 * 去掉文本前的BOM和空白后解析；不是JSON对象时抛出异常
	 */
	public static JSONObject parse(String json) throws org.json.JSONException {
		String text = json.trim();
		if (text.length() > 0 && text.charAt(0) == '\uFEFF')
			text = text.substring(1);
		return new JSONObject(text);
	}
}
