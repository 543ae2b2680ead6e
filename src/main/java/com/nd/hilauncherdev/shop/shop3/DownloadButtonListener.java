/*
 * Cancels the shown theme's download when its stop button is pressed. It stops the DownloadService
 * transfer and the notification, and marks the stored DownTask with state 5. It then broadcasts
 * the cancel and swaps the progress bar back for the header buttons. The click is ignored when no
 * task exists or when the subtitle already shows the install message.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.view.View;

import com.nd.hilauncherdev.shop.shop3.down.DownloadNotifier;
import com.nd.hilauncherdev.shop.shop3.down.DownloadService;
import com.nd.hilauncherdev.shop.shop3.db.DownTask;
import com.nd.hilauncherdev.shop.shop3.db.DownTaskStore;
import com.nd.hilauncherdev.shop.shop3.theme.DownloadStateBroadcaster;

class DownloadButtonListener implements View.OnClickListener {

	final ThemeShopV2ThemeDetailActivity activity;

	DownloadButtonListener(final ThemeShopV2ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			final DownTask ts = DownTaskStore.getInstance(activity.context).findByThemeId(activity.themeInfo.getId());
			if (ts == null || activity.subtitleText.getText().toString().equals(activity.getString(R.string.shop_downloading_package_install))) {
				return;
			}

			DownloadService.cancel(ts.downloadUrl);
			// Integer.valueOf throws on a non-numeric id; the catch then skips the state save, but
			// the broadcast below still runs.
			final int themeid = Integer.valueOf(activity.themeInfo.getId()).intValue();
			DownloadNotifier.cancel(activity.context, themeid);

			ts.state = 5;
			DownTaskStore.getInstance(activity.context).save(ts);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		DownloadStateBroadcaster.broadcastCancel(activity.context, activity.themeInfo.getId());
		// Resetting startTime makes InstallStateReceiver ignore progress updates below 100 for the
		// next 2000 ms.
		activity.startTime = System.currentTimeMillis();
		activity.headerbtnLayout.setVisibility(View.VISIBLE);
		activity.progressLayout.setVisibility(View.GONE);
	}
}
