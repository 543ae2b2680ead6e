package com.nd.hilauncherdev.launcher.edit;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.kitset.util.AssetApkHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

import java.io.File;

/**
 * Runnable that refreshes one widget row's download status. It first checks whether the downloaded
 * archive for the item's package can be read, then uses the download state to pick what the row
 * shows: a percentage text or a status icon. At most one of the two is visible at a time, and a
 * resizable item in any other state shows neither.
 */
class DownloadStatusUpdater implements Runnable {

	final SlidingPanel panel;
	private final WidgetItem appItem;
	private final int state;
	private final TextView progressView;
	private final BaseDownloadInfo downloadInfo;
	private final ImageView statusIcon;

	DownloadStatusUpdater(SlidingPanel panel, WidgetItem appItem, int state, TextView progressView, BaseDownloadInfo downloadInfo, ImageView statusIcon) {
		this.panel = panel;
		this.appItem = appItem;
		this.state = state;
		this.progressView = progressView;
		this.downloadInfo = downloadInfo;
		this.statusIcon = statusIcon;
	}// end constructor

	public void run() {
		// The archive is looked up as the package name plus ".apk" in the download directory, e.g.
		// package a.b gives DOWNLOAD_DIR/a.b.apk.
		File file = new File(ThemeStorage.DOWNLOAD_DIR, appItem.getPackageName() + ".apk");
		boolean installed = AssetApkHelper.isArchiveInfoAvailable(panel.slidingView.getContext(), file.getPath());
		// 列表view中的安装状态
		if (0 == state || 4 == state) {
			progressView.setVisibility(View.VISIBLE);
			// The progress number is shown with a percent sign appended, e.g. 42 becomes "42%".
			progressView.setText(new StringBuilder(String.valueOf(downloadInfo.progress)).append("%").toString());
			statusIcon.setVisibility(View.INVISIBLE);
		} else if (1 == state) {
			progressView.setVisibility(View.INVISIBLE);
			statusIcon.setVisibility(View.VISIBLE);
			statusIcon.setImageResource(R.drawable.allapp_icon_arrow);
		} else if (!appItem.isResizable()) {
			progressView.setVisibility(View.INVISIBLE);
			statusIcon.setVisibility(View.VISIBLE);
			// 根据apk包是否可以取得
			if (installed) {
				statusIcon.setImageResource(R.drawable.sign_download);
			} else {
				statusIcon.setImageResource(R.drawable.promptly_download);
			}
		} else {
			progressView.setVisibility(View.INVISIBLE);
			statusIcon.setVisibility(View.INVISIBLE);

		}// end if
	}// end run

}// end class
