/*
 * Represents an active download: binding reads live progress from the attached task, the button
 * pauses it through the service client, and pause() and cancel() act on the task directly. Pausing
 * reads the downloaded size first, then drops the task and switches info to its paused state.
 * Cancel stops the task, removes the stored record and notification, and deletes the partial .temp
 * file.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.state;

import android.content.Context;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.download.DownloadTask;
import com.nd.hilauncherdev.webconnect.downloadmanage.adapter.ViewHolder;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadInfoUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;
import com.nd.hilauncherdev.webconnect.downloadmanage.notification.NotificationHelper;

import java.io.File;

/*
 * 下载状态
 */
public class DownloadingState implements DownloadState {
	private transient Context context;
	private transient BaseDownloadInfo info;

	private final int code = 0;

	public DownloadingState(Context context, BaseDownloadInfo info) {
		this.context = context;
		this.info = info;
	}

	/**
	 * 下载状态的按钮 应该是 暂停
	 */
	@Override
	public void onActionButtonClick(Context context, ViewHolder holder,
			DownloadServiceClient client) {
		if (client == null) {
			return;
		}
		// When the pause fails, neither the stored state nor the row changes.
		if (!client.pauseTask(info.identification)) {
			return;
		}
		// 存储状态信息
		info.setState(info.getPausedState());
		// The row is redrawn in paused form here instead of waiting for a rebind: the progress
		// stays visible and the button reads continue.
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.state.setVisibility(View.VISIBLE);
		holder.actionButton.setText(R.string.common_button_continue);
		holder.state.setText(R.string.myphone_download_parse);
	}

	/**
	 * 对于下载状态的界面信息应该是活动的
	 */
	@Override
	public void bindViewHolder(ViewHolder holder) {
		DownloadTask task = info.downloadTask;
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.state.setVisibility(View.VISIBLE);
		// Without a task the row keeps whatever text it had; only the bar and the state label are
		// made visible.
		if (task == null)
			return;
		int progress = task.getProgress();
		if (info.totalSize == null) {
			// A missing total is written back to info, so later binds of this task also show
			// "0.0MB".
			info.totalSize = "0.0MB";
		}
		StringBuffer sb = new StringBuffer("");
		if (task != null) {
			long totalSize = task.getContentLength();
			// With a content length of 0 the text falls back to "0.0MB/<total>" and "0%", while
			// the bar still takes task.getProgress(); otherwise with progress 47 the state label
			// reads "47%" next to the size from updateDownloadSize.
			if (totalSize != 0) {
				sb.append(info.updateDownloadSize()).append("/").append(info.totalSize);
				holder.progressDesc.setText(sb.toString());
				holder.state.setText(progress + "%");
			} else {
				sb.append("0.0MB/").append(info.totalSize);
				holder.progressDesc.setText(sb.toString());
				holder.state.setText("0%");
			}
		}
		holder.progressBar.setProgress(progress);
		holder.actionButton.setText(R.string.myphone_download_parse);
	}

	@Override
	public void pause() {
		// The size is read while the task is still attached, because the task field is set to null
		// just below.
		info.updateDownloadSize();
		if (info.downloadTask != null) {
			info.downloadTask.pause();
			info.downloadTask = null;
		}
		info.setState(info.getPausedState());
	}

	@Override
	public void cancel() {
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
