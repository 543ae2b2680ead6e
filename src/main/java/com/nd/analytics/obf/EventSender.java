/*
 * Posts JSON bodies to the configured server, with the act name as a query parameter, and treats
 * any 2xx status as accepted. A batch is dropped from the record file only after it is accepted.
 */
package com.nd.analytics.obf;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Posts the statistics to their server as JSON; true when the server took them.
 */
final class EventSender {

	private EventSender() {
	}

	/**
	 * Every failure, from connecting to reading the status, is logged and returned as false, and
	 * the connection is always disconnected.
	 */
	private static boolean post(String kind, JSONObject body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(Config.serverUrl + "?Act=" + kind).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			if (Config.debug)
				Log.d("9Analytics", kind + ": " + body);
			int status = conn.getResponseCode();
			return status >= 200 && status < 300;
		} catch (Exception e) {
			Log.w("9Analytics", "send failed: " + e);
			return false;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	static boolean send(PendingEvent pending) {
		// An empty batch counts as sent, and no request is made.
		if (pending.count == 0)
			return true;
		try {
			if (post("records", pending.toJson())) {
				// Records are removed only after a 2xx, so a failed post leaves them in the file
				// for the next try.
				pending.delivered();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	static boolean sendCheck(UploadCheck check) {
		try {
			return post("check", check.toJson());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
