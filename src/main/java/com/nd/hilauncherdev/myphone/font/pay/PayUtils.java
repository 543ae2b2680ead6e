/*
 * Holds a process-wide context and drawable in static fields, which are set by setContext and
 * loadPlaceholder and are null until then, plus a blocking helper that reads a URL as text.
 */
package com.nd.hilauncherdev.myphone.font.pay;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 字体支付的网络请求与资源
 */
public class PayUtils {

	private static Context context;
	/** 价格图标 */
	private static Drawable placeholder;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context ctx) {
		context = ctx;
	}

	public static void loadPlaceholder(Context ctx, int resId) {
		placeholder = ctx.getResources().getDrawable(resId);
	}

	public static Drawable getPlaceholder() {
		return placeholder;
	}

	/**
	 * 取网址的文本内容, 失败时为null
	 */
	public static String fetchText(String url, String charset) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and reading each wait at most 15 seconds; the call blocks, so it belongs
			// off the UI thread.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), charset));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line gets a '\n', so "a\r\nb" becomes "a\nb\n"; the result ends with a
				// newline unless the body is empty.
				sb.append(line).append('\n');
			}
			reader.close();
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, including the non-200 return and exceptions.
			if (conn != null)
				conn.disconnect();
		}
	}
}
