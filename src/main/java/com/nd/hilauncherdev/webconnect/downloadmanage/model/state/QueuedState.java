/*
 * Handles a download waiting in DownloadQueue: the row shows the saved size and a waiting label,
 * and the button pauses it. Both the click and pause() move info to its paused state, but pause()
 * also stops any attached task, takes the entry out of the queue and broadcasts the new state
 * itself. Cancel drops the stored record, the queued entry and the notification and broadcasts the
 * change; it deletes no file.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.state;

import android.content.Context;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.download.DownloadTask;
import com.nd.hilauncherdev.webconnect.downloadmanage.adapter.ViewHolder;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadInfoUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadQueue;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.notification.NotificationHelper;

/*
 * 等待下载状态
 */
public class QueuedState implements DownloadState {
	private transient Context context;
	private transient BaseDownloadInfo info;

	private final int code = 4;

	public QueuedState(Context context, BaseDownloadInfo info) {
		this.context = context;
		this.info = info;
	}

	@Override
	public void onActionButtonClick(Context context, ViewHolder holder,
			DownloadServiceClient client) {
		if (client == null) {
			return;
		}
		// A refused pause leaves the state and the row untouched.
		if (!client.pauseTask(info.identification))
			return;
		// 存储状态
		info.setState(info.getPausedState());
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.state.setVisibility(View.VISIBLE);
		holder.actionButton.setText(R.string.common_button_continue);
		holder.state.setText(R.string.myphone_download_parse);
	}

	@Override
	public void bindViewHolder(ViewHolder holder) {
		// As in PausedState, downloadSize must be non-null or the StringBuffer constructor throws.
		StringBuffer sb = new StringBuffer(info.downloadSize);
		sb.append("/").append(info.totalSize);

		holder.progressDesc.setText(sb.toString());
		holder.state.setText(R.string.download_waiting);
		holder.progressBar.setProgress(info.progress);
		holder.actionButton.setText(R.string.myphone_download_parse);
		holder.state.setVisibility(View.VISIBLE);
		holder.progressBar.setVisibility(View.VISIBLE);

	}

	/**
	 * 这里也是一样的，和暂停动作一样
	 */
	@Override
	public void pause() {
		info.updateDownloadSize();
		if (info.downloadTask != null) {
			info.downloadTask.pause();
			info.downloadTask = null;
		}
		// Without this the entry would stay in DownloadQueue while the state says paused.
		DownloadQueue.removeTask(info.identification);
		// 存储状态信息
		info.setState(info.getPausedState());
		// Passes 1, the same value PausedState.getStateCode returns.
		DownloadTask.sendStateBroadcast(context, info, 1);
	}

	@Override
	public void cancel() {
		DownloadInfoUtils.removeDownloadInfo(context, info);
		// 删除正在等待的调度资源
		DownloadQueue.removeTask(info.identification);
		NotificationHelper.cancelIdleNotification(context, Math
				.abs(info.downloadUrl.hashCode()));
		DownloadHelper.sendDownloadStateBroadcast(context, info.identification, info.downloadUrl);

	}

	@Override
	public int getStateCode() {
		return code;
	}

}
