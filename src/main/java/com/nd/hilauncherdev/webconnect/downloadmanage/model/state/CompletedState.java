/*
 * Handles a finished download row by showing the file type's action, or a redownload button when
 * the saved file is gone, and by running that choice on click. bindViewHolder sets the button text
 * and onActionButtonClick reads that text back, so a row has to be bound before its click picks a
 * branch. Redownload shows zeroed progress and hands the reset to RedownloadRunnable, which reads
 * the package-visible info field. Cancel removes the stored record, its notification and the
 * finished file.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.state;

import android.content.Context;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.adapter.ViewHolder;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadFileType;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadInfoUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.action.DownloadAction;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.action.WallpaperAction;
import com.nd.hilauncherdev.webconnect.downloadmanage.notification.NotificationHelper;

import java.io.File;

/*
 * 下载完成之后的状态
 * 
 */
public class CompletedState implements DownloadState {
	private transient Context context;
	/**
	 * Package-visible so RedownloadRunnable can reach it; like context it is transient, so it is
	 * null after Java deserialization until set again.
	 */
	transient BaseDownloadInfo info;

	private final int code = 3;

	public CompletedState(Context context, BaseDownloadInfo info) {
		this.context = context;
		this.info = info;
	}

	@Override
	public void onActionButtonClick(Context context, ViewHolder holder,
			DownloadServiceClient client) {

		// The branch follows the label set by the last bindViewHolder rather than a fresh check of
		// the file.
		String btnText = holder.actionButton.getText().toString();

		// 重下
		if (btnText != null
				&& btnText.equals(context.getResources().getString(
						R.string.common_button_redownload))) {
			onRedownload(context, holder);
		} else {
			// 下载完成的界面中,点击不同类型数据的动作触发
			DownloadAction downloadAction = info.fileType.getAction();
			if (downloadAction != null) {
				downloadAction.execute(context, holder, info);
			}
		}
	}

	@Override
	public void bindViewHolder(ViewHolder holder) {
		File file = new File(info.getFilePath());
		if (!file.exists()) {
			// 文件可能被手动删除了,提供"重新下载"功能
			holder.progressDesc.setText("");
			holder.actionButton.setText(R.string.common_button_redownload);
		} else {
			holder.progressDesc.setText(R.string.download_finished);
			// 不同的文件类型,提供不同的动作
			DownloadAction downloadAction = info.fileType.getAction();
			holder.actionButton.setText(downloadAction != null ? downloadAction
					.getLabel() : "");
		}
		holder.progressBar.setVisibility(View.GONE);
		holder.state.setVisibility(View.INVISIBLE);
	}

	@Override
	public void pause() {
	}

	/**
	 * 由完成状态切换到下载状态,此操作一般用来执行"重下". 重下不是简单的下载,而是要将原任务移除,重新发送任务
	 */
	private void onRedownload(Context context, ViewHolder holder) {
		// Shows zero progress against the known total before the reset starts, e.g. totalSize
		// "12.5MB" gives "0.0MB/12.5MB".
		StringBuffer sb = new StringBuffer("0.0MB");
		sb.append("/").append(info.totalSize);
		holder.progressDesc.setText(sb.toString());
		// 重下的附加数据:如要考虑壁纸的即时更新问题
		if (info.fileType == DownloadFileType.FILE_WALLPAPER) {
			WallpaperAction.sendedReDownloadRequest(context);
		}
		ThreadUtils.execute(new RedownloadRunnable(this, context));
	}

	@Override
	public void cancel() {
		try {
			DownloadInfoUtils.removeDownloadInfo(context, info);
			// The notification id is the absolute hash of the URL, so the same URL maps to the
			// same id.
			NotificationHelper.cancelIdleNotification(context,
					Math.abs(info.downloadUrl.hashCode()));
			DownloadHelper.sendDownloadStateBroadcast(context, info.identification,
					info.downloadUrl);
			// The downloading, paused and installing states delete the .temp file, but a finished
			// task deletes the final file at getFilePath().
			File file = new File(info.getFilePath());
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
