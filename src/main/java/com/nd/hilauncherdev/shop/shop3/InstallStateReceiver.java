/*
 * Receives download and install broadcasts and updates the detail screen when they concern the
 * theme it shows. State 3 carries download progress and state 1 shows the install step. State 2
 * marks the theme installed and records serverThemeId so ActionClickListener applies it. States 4
 * and 5 restore the download button. Each broadcast's filePath is stored in localThemeId before
 * any filtering.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.shop.shop3.appsoft.ThemeAppCache;

class InstallStateReceiver extends BroadcastReceiver {

	final ThemeShopV2ThemeDetailActivity activity;

	InstallStateReceiver(final ThemeShopV2ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// A missing state extra gives -1, which falls to the default branch and changes no views.
		int state = intent.getIntExtra("state", -1);
		String themeId = intent.getStringExtra("themeId");
		String serverThemeId = intent.getStringExtra("");
		final String localPath = intent.getStringExtra("filePath");
		activity.localThemeId = localPath;

		// The install response carries its own ids and always means state 2
		if ("nd.pandahome.hd.response.theme.apt.install"
				.equalsIgnoreCase(intent.getAction())) {
			state = 2;
			themeId = intent.getStringExtra("serverThemeID");
			serverThemeId = intent.getStringExtra("themeid");
		}

		// Broadcasts for other themes, or broadcasts that arrive before themeInfo is bound, are
		// ignored.
		if (themeId == null || activity.themeInfo == null
				|| !themeId.equals(activity.themeInfo.getId())) {
			return;
		}

		switch (state) {
		case 3:
			final int progress = intent.getIntExtra("progress", 0);
			// Within 2000 ms of startTime, which is reset when a download is cancelled, updates
			// below 100 are dropped. For example, progress 40 arriving 1500 ms after a cancel is
			// skipped, while progress 100 always gets through.
			if (System.currentTimeMillis() - activity.startTime < 2000L
					&& progress != 100) {
				return;
			}

			activity.progressLayout.setVisibility(View.VISIBLE);
			activity.headerbtnLayout.setVisibility(View.GONE);
			activity.downloadProgress.setProgress(progress);
			// At 100 the bar turns indeterminate and the subtitle switches to the install message,
			// which DownloadButtonListener checks in order to refuse a cancel.
			if (progress == 100) {
				activity.downloadProgress.setIndeterminate(true);
				activity.progressText.setText("");
				activity.subtitleText
						.setText(R.string.shop_downloading_package_install);
				activity.applyButton.setVisibility(View.INVISIBLE);
			} else {
				activity.downloadProgress.setIndeterminate(false);
				activity.progressText.setText(progress + "%");
				activity.applyButton.setVisibility(View.VISIBLE);
			}
			activity.actionButton.setText(R.string.shop_stop_downloading_hint);
			activity.actionButton
					.setBackgroundResource(R.drawable.shop_gray_btn);
			break;
		case 1:
			// pendingRefresh latches: once launchAppsForId returns true, it is not called again
			// for later state-1 broadcasts.
			if (!activity.pendingRefresh) {
				activity.pendingRefresh = ThemeAppCache.getInstance()
						.launchAppsForId(activity.context, activity.themeInfo.getId());
			}
			activity.progressLayout.setVisibility(View.VISIBLE);
			activity.headerbtnLayout.setVisibility(View.GONE);

			activity.actionButton
					.setText(R.string.shop_stop_downloading_hint);
			activity.actionButton
					.setBackgroundResource(R.drawable.shop_gray_btn);

			activity.downloadProgress.setIndeterminate(false);
			activity.subtitleText.setText(R.string.shop_install_file);
			break;
		case 2:
			// A missing id gets a fixed fallback so that serverThemeId becomes non-null and the
			// action button applies the theme instead of downloading it.
			if (serverThemeId == null) {
				serverThemeId = "88";
			}

			activity.headerbtnLayout.setVisibility(View.VISIBLE);
			activity.serverThemeId = serverThemeId;
			activity.actionButton.setText(R.string.theme_shop_theme_apply);
			activity.actionButton
					.setBackgroundResource(R.drawable.shop_gray_btn);
			activity.progressLayout.setVisibility(View.GONE);
			break;
		case 4:
		case 5:
			activity.headerbtnLayout.setVisibility(View.VISIBLE);
			activity.progressLayout.setVisibility(View.GONE);
			activity.actionButton.setText(activity
					.getString(R.string.shop_theme_action_download));
			break;
		default:
			break;
		}
	}
}
