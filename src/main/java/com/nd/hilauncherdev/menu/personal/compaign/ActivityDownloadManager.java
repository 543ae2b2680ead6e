/*
 * Static helper for reporting a campaign resource. startDownload runs report on a background
 * thread and, only when it returns true, runs a CompaignPicFetcher for the request's resId on that
 * same thread; otherwise it shows a failure message through the activity. report sends the request
 * as a GET query with 15-second timeouts and reads the whole response body.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Reports a campaign resource to the campaign server; once the server takes the report, the
 * resource (a theme) is downloaded.
 */
final class ActivityDownloadManager {
	static final String REPORT_URL = "http://api.example/Activity.ashx/ActivityDownload?";

	private ActivityDownloadManager() {
	}

	static void startDownload(final CompainWebViewActivity activity, final ActivityRequest request) {
		// The loader gets a null URL; the fetcher is handed the resource id directly.
		final CompaignPicLoader loader = new CompaignPicLoader(activity, null);
		ThreadUtils.execute(new Runnable() {
			@Override
			public void run() {
				if (report(request)) {
					new CompaignPicFetcher(loader, request.resId).run();
				} else {
					activity.showMessage(activity.getString(R.string.compaign_report_failed));
				}
			}
		});
	}

	/**
	 * True when the server answers with code 0.
	 */
	static boolean report(ActivityRequest request) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(REPORT_URL + request.toQueryString()).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (connection.getResponseCode() != 200) {
				return false;
			}
			InputStream input = connection.getInputStream();
			// The \A delimiter makes a single next() return the whole stream, and an empty body
			// becomes an empty string.
			Scanner scanner = new Scanner(input, "UTF-8").useDelimiter("\\A");
			String body = scanner.hasNext() ? scanner.next() : "";
			input.close();
			// Spaces are removed first, so "<code> 0 </code>" also counts; any exception, a
			// non-200 status or another code gives false.
			return body.replace(" ", "").contains("<code>0</code>");
		} catch (Exception e) {
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
