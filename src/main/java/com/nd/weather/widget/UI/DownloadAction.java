/*
 * Update action that starts a download from a URL given at construction into a fixed directory and
 * file name, titled with the given notification text. After starting the download, it reports the
 * download to the statistics reporter.
 */
package com.nd.weather.widget.UI;

import android.content.Context;

import com.nd.android.update.DownloadRequest;
import com.nd.android.update.DownloadService;
import com.nd.calendar.config.ApiConfig;
import com.nd.calendar.sync.StatisticsReporter;

final class DownloadAction implements UpdateAction {
	private final Context context;
	private final String downloadUrl;
	private final String notificationTitle;

	DownloadAction(String url, String notificationTitle, Context context) {
		this.downloadUrl = url;
		this.notificationTitle = notificationTitle;
		this.context = context;
	}

	@Override
	public final void execute() {
		// Any exception is swallowed, so a failed start leaves no trace, and reporting is skipped
		// if startDownload throws.
		try {
			DownloadRequest request = new DownloadRequest();
			request.setUrl(this.downloadUrl);
			request.setSaveDir("/91Calendar/soft");
			request.setFileName("91WeatherHD.apk");
			request.setTitle(this.notificationTitle);
			request.setRequestCode(2001);
			DownloadService.startDownload(this.context, request);
			StatisticsReporter.getInstance(this.context,ApiConfig.getApiKey()).reportSoftDownload("91WeatherHD.apk");
		} catch (Exception ex) {
		}
	}
}
