/*
 * Connectivity checks, plus two blocking HTTP GET helpers with 15-second connect and read
 * timeouts. One streams the body to a file, and the other appends it as UTF-8 text to a buffer.
 * Both treat any status other than 200 as failure and disconnect in every case.
 */
package com.nd.calendar.net.client;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络状态和HTTP下载
 */
public final class NetUtils {

	private static final int TIMEOUT = 15000;

	/**
	 * 当前连着的网络，没有时为null
	 */
	public static NetworkInfo getActiveNetwork(Context context) {
		try {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			// A network that exists but is not connected counts as none; any exception, such as
			// one from a null context, also gives null.
			return info != null && info.isConnected() ? info : null;
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		return getActiveNetwork(context) != null;
	}

	private static HttpURLConnection open(String url) throws java.io.IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		return connection;
	}

	/**
	 * 把url的内容存到fileName，成功时为true；失败时不留下文件
	 */
	public static boolean download(Context context, String url, String fileName) {
		if (!isNetworkAvailable(context))
			return false;
		File file = new File(fileName);
		HttpURLConnection connection = null;
		try {
			connection = open(url);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1)
					out.write(buffer, 0, len);
			} finally {
				// Closing in finally releases both streams even when a read or write fails partway
				// through the copy.
				out.close();
				in.close();
			}
			return true;
		} catch (Exception e) {
			// Any exception deletes the file, so a partial download is not left behind; a non-200
			// status returns before the file is opened.
			file.delete();
			return false;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	/**
	 * GET url，把UTF-8的回应文本追加到result，回应为200时为true
	 */
	public static boolean get(String url, StringBuffer result) {
		// Unlike download, this does not check the network; ApiClient does that before calling.
		HttpURLConnection connection = null;
		try {
			connection = open(url);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1)
					out.write(buffer, 0, len);
			} finally {
				in.close();
			}
			// The text is appended only after the whole body has been read, so a failed read
			// leaves result unchanged.
			result.append(out.toString("UTF-8"));
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
