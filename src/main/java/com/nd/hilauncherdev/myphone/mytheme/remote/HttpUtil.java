/*
 * Static network helpers: reading a URL's text, downloading to a file through a temporary file,
 * and building query strings by appending encoded parameters to a StringBuffer.
 */
package com.nd.hilauncherdev.myphone.mytheme.remote;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import android.content.Context;

import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;

/**
 * 壁纸与铃声服务的网络请求
 */
public class HttpUtil {

	/**
	 * Connect and read timeout for downloadFile, in milliseconds.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * 取网址的内容, 失败时为null
	 */
	public static String getContent(String url) {
		return PandaPaths.fetchUrlContent(url);
	}

	/**
	 * 下载到文件: 先写入临时文件, 完整后再改名; 失败时不留下文件
	 */
	public static boolean downloadFile(String url, String filePath) {
		// The temp file sits beside the target; the finally block deletes it on every path, and
		// after a successful rename there is nothing left to delete.
		File temp = new File(filePath + ".temp");
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(PandaPaths.urlEncode(url)).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// Any status other than 200 counts as failure, and nothing is written.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			in = conn.getInputStream();
			if (!FileUtil.saveStream(in, temp.getPath()))
				return false;
			File file = new File(filePath);
			// The old target is removed first because File.renameTo can fail when the destination
			// exists; a failed rename returns false and the temp file is then deleted.
			file.delete();
			return temp.renameTo(file);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			temp.delete();
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {
			}
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * 网址的文件名放在目录dir下的路径
	 */
	public static String getLocalFilePath(String url, String dir) {
		return PandaPaths.getLocalFilePath(url, dir);
	}

	public static void appendParam(StringBuffer sb, String name, String value) {
		// Uses '?' for the first parameter and '&' after, judged by whether the buffer already
		// holds a '?'. Example: "a" then x=1 and y=2 gives "a?x=1&y=2".
		sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(name).append('=');
		try {
			// A null value is sent as an empty parameter, e.g. "name=".
			sb.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 附加设备参数
	 */
	public static void appendCommonParams(Context context, StringBuffer sb) {
		// Only a '?' is added here; the device parameters go straight after it, so their own text
		// decides the separators.
		if (sb.indexOf("?") < 0)
			sb.append('?');
		sb.append(RingUtils.buildDeviceParams());
	}
}
