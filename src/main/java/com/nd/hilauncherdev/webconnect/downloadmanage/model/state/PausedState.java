/*
 * Handles a paused download: the row shows the saved size, progress and a continue button, and a
 * click resumes the task through the service client and moves info to its waiting state. No task
 * is touched here; the stored downloadSize and progress are what the row shows. Cancel removes the
 * stored record and notification, broadcasts the change and deletes the partial .temp file.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.state;

import android.content.Context;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.hilauncherdev.webconnect.downloadmanage.adapter.ViewHolder;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadInfoUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.notification.NotificationHelper;

import java.io.File;

/*
 * 暂停状态
 * 
 */
public class PausedState implements DownloadState {
	private transient Context context;
	private transient BaseDownloadInfo info;

	private final int code = 1;

	public PausedState(Context context, BaseDownloadInfo info) {
		this.context = context;
		this.info = info;
	}

	/**
	 * 该状态下点击的动作 是 开始下载
	 */
	@Override
	public void onActionButtonClick(Context context, ViewHolder holder,
			DownloadServiceClient client) {

		// The network check comes first, so an offline click only shows a toast and never reaches
		// the service.
		if (!TelephoneUtil.isNetworkAvailable(context)) {
			ToastNotifier.showToast(context,
					R.string.frame_viewfacotry_net_break_text);
			return;
		}
		if (client == null) {
			return;
		}
		// When the resume fails, the row and the state stay paused.
		if (!client.startTask(info.identification)) {
			return;
		}

		// The row is shown as waiting at once; info switches to its waiting state last, after the
		// view is updated.
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.state.setVisibility(View.VISIBLE);
		holder.actionButton.setText(R.string.myphone_download_parse);
		holder.state.setText(R.string.download_waiting);
		holder.progressBar.setProgress(info.progress);
		holder.actionButton.setText(R.string.myphone_download_parse);
		info.setState(info.getWaitingState());
	}

	@Override
	public void bindViewHolder(ViewHolder holder) {
		// downloadSize must be set, since StringBuffer's String constructor throws on null; with
		// "3.2MB" and "10.0MB" the text is "3.2MB/10.0MB".
		StringBuffer sb = new StringBuffer(info.downloadSize);
		sb.append("/").append(info.totalSize);
		holder.progressDesc.setText(sb.toString());
		// Uses the field context, so this state needs one even though binding is given none.
		holder.state.setText(context.getText(R.string.myphone_download_parse));
		holder.progressBar.setProgress(info.progress);
		holder.actionButton.setText(R.string.common_button_continue);
		holder.state.setVisibility(View.VISIBLE);
		holder.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void pause() {

	}

	@Override
	public void cancel() {
		try {
			DownloadInfoUtils.removeDownloadInfo(context, info);
			NotificationHelper.cancelIdleNotification(context,
					Math.abs(info.downloadUrl.hashCode()));
			DownloadHelper.sendDownloadStateBroadcast(context, info.identification,
					info.downloadUrl);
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
