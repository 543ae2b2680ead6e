/*
 * Toggles one download row between pause and resume, using the button's current label as its
 * state. If the label is the pause text, it stops the registered downloader and relabels the
 * button as restart. Otherwise, when the task manager has no task for the ring, it relabels the
 * button as pause and starts a new RingDownloader through ThreadUtils.execute.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.util.download.DownloadState;
import com.nd.hilauncherdev.myphone.util.download.RingDownloader;
import com.nd.hilauncherdev.myphone.util.download.RingDownloader2;

class DownloadItemClickListener implements OnClickListener {
	final DownloadListAdapter adapter;
	private final DownloadState downloadItem;

	DownloadItemClickListener(DownloadListAdapter adapter,
			DownloadState downloadItem) {
		this.adapter = adapter;
		this.downloadItem = downloadItem;
	}

	public void onClick(View v) {
		TextView actionButton = (TextView) v;
		CharSequence buttonText = actionButton.getText();
		if (buttonText.equals(adapter.context
				.getString(R.string.myphone_download_parse))) {
			
			RingDownloader downloader = (RingDownloader) adapter.downloadManager.getTask(
					String.valueOf(downloadItem
									.getRing().getRingId()));
			if (downloader != null) {
				downloader.setStopped(true);

				actionButton.setText(adapter.context
						.getString(R.string.myphone_download_restart));
			}
		} else if (adapter.downloadManager.getTask(
				String.valueOf(downloadItem
								.getRing().getRingId())) == null) {
			actionButton.setText(adapter.context
					.getString(R.string.myphone_download_parse));
			RingDownloader newDownloader = new RingDownloader(
					downloadItem);
			newDownloader.setCallback(new RingDownloader2(
					downloadItem, newDownloader));
			ThreadUtils.execute(newDownloader);

		}

	}
}
