/*
 * Marks a download whose package is being installed: the row shows the finished text and an
 * installing label with no progress, and its button does nothing. Cancel still stops any attached
 * task, removes the stored record and notification, and deletes the partial .temp file.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.state;

import android.content.Context;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.webconnect.downloadmanage.adapter.ViewHolder;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadInfoUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;
import com.nd.hilauncherdev.webconnect.downloadmanage.notification.NotificationHelper;

import java.io.File;

/*
 * 安装中状态
 */
public class InstallingState implements DownloadState {
	private transient Context context;
	private transient BaseDownloadInfo info;

	private final int code = 10000;

	public InstallingState(Context context, BaseDownloadInfo info) {
		this.context = context;
		this.info = info;
	}

	/**
	 * Left empty, so clicks are ignored while installing.
	 */
	@Override
	public void onActionButtonClick(Context context, ViewHolder holder,
			DownloadServiceClient client) {
	}

	/**
	 * 安装中的状态信息显示
	 */
	@Override
	public void bindViewHolder(ViewHolder holder) {
		holder.progressDesc.setText(R.string.download_finished);
		holder.actionButton.setText(R.string.app_market_installing);
		holder.progressBar.setVisibility(View.GONE);
		holder.state.setVisibility(View.INVISIBLE);
	}

	@Override
	public void pause() {
	}

	@Override
	public void cancel() {
		// The task is cancelled before the record is removed; a failure later in the try block is
		// only logged.
		if (info.downloadTask != null)
			info.downloadTask.cancel();
		try {
			DownloadInfoUtils.removeDownloadInfo(context, info);
			NotificationHelper.cancelIdleNotification(context, Math
					.abs(info.downloadUrl.hashCode()));
			File file = new File(info.getFilePath() + ".temp");
			if (file.exists())
				file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getStateCode() {
		return code;
	}

}
