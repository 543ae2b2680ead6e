/*
 * Shows a confirm-or-cancel dialog titled with the app name; only the confirm button carries a
 * DownloadAction for the stored address, and cancel gets an ActionClickListener with no action.
 */
package com.nd.weather.widget.UI;

import android.app.Activity;

import com.nd.android.pandahome.hd.R;
import com.nd.calendar.config.ConfigHelper;

/**
 * 问过用户后下载天气软件的新版本(下载地址由版本检查存在设置force_update_url中)
 */
public final class UpdateHelper {

	public static void showDownload(Activity activity) {
		ConfigHelper config = ConfigHelper.getInstance(activity);
		String url = config.getString("force_update_url");
		// An empty address means there is nothing to offer, so no dialog is shown.
		if (url.length() == 0)
			return;
		String appName = config.getStringOrDefault("about_app_name", activity.getString(R.string.sdk_app_name));
		new DialogBuilder(activity)
				.setTitle(appName)
				.setMessage(activity.getString(R.string.weather_download_confirm, appName))
				.setPositiveButton(R.string.common_button_confirm, new ActionClickListener(new DownloadAction(url, appName, activity)))
				.setNegativeButton(R.string.common_button_cancel, new ActionClickListener(null))
				.create().show();
	}
}
