package com.nd.hilauncherdev.webconnect.downloadmanage.model.state;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.downloadmanage.adapter.ViewHolder;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

import java.io.Serializable;

/**
 * 下载状态统一接口
 */
public interface DownloadState extends Serializable {

	/**
	 * 每个下载状态都会有相应的操作按钮，按钮动作的具体操作由实现此方法的类完成
	 */
	public void onActionButtonClick(Context context, ViewHolder holder,
			DownloadServiceClient client);

	/**
	 * 在下载主界面，对于每个任务，会有相应的状态显示，如进度条，已下载完毕等
	 */
	public void bindViewHolder(ViewHolder holder);

	/**
	 * 每个状态对其任务暂停所触发的动作的实现
	 */
	public void pause();

	/**
	 * 删除任务时的清理操作
	 */
	public void cancel();

	/**
	 * 对于每一个状态，有自己相应的状态码，用以区分目前的任务状态
	 */
	public int getStateCode();
}
