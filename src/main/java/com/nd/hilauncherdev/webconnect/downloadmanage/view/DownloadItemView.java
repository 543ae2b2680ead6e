/*
 * Shows one download row and keeps it in step with broadcasts. The BaseDownloadInfo stored as the
 * tag under R.id.common_view_holder is the model the row updates, and its identification decides
 * which broadcasts apply to this row. Attaching to a window registers a download-state receiver
 * and a silent-install receiver, and detaching unregisters both. DownloadStateReceiver passes each
 * intent to handleDownloadIntent, which writes progress and state into the model and then into the
 * child views found in onFinishInflate.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.action.DownloadAction;

public class DownloadItemView extends LinearLayout {
	
	private final String logTag = "DownloadItemView";
	
	private TextView progressDesc;//进度的描述文本，显示“已下载/总大小”
	TextView funcButton;//功能按钮
	private ProgressBar progressBar;
	private TextView stateText;
	private String progressFormat;
	/**
	 * 下载状态广播接收器
	 */
	private BroadcastReceiver downloadStateReceiver;
	/**
	 * 安装状态广播接收器
	 */
	private BroadcastReceiver silentInstallReceiver;
	
	public DownloadItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 处理下载消息
	 */
	void handleDownloadIntent(Intent intent) {
		// The tag must be set before broadcasts arrive; without a BaseDownloadInfo tag every
		// intent is ignored.
		Object _tag = getTag(R.id.common_view_holder);
		if (_tag == null || !(_tag instanceof BaseDownloadInfo)) {
			return;
		}
		BaseDownloadInfo commonDownloadInfo = (BaseDownloadInfo) _tag;
		String identification = intent.getStringExtra("identification");
		// Only intents whose identification matches the model's, ignoring case, change this row;
		// other rows receive the same broadcast and drop it.
		if (identification != null && identification.equalsIgnoreCase(commonDownloadInfo.identification)) {
			int progress = intent.getIntExtra("progress", 0);
			int state = intent.getIntExtra("state", 6);
			String downSize = intent.getStringExtra("download_size");//已下载
			String totalSize = intent.getStringExtra("total_size");//总大小
			commonDownloadInfo.progress = progress;
			// Size extras only replace stored values when present, so an intent carrying just
			// progress still shows the last known sizes, e.g. "1.2M" and "5M" give "1.2M/5M".
			if(downSize != null){
				commonDownloadInfo.downloadSize = downSize;
			}
			if(totalSize != null){
				commonDownloadInfo.totalSize = totalSize;
			}
			progressBar.setProgress(progress);
			stateText.setText(new StringBuilder().append(progress).append("%"));
			progressDesc.setText(String.format(progressFormat, commonDownloadInfo.downloadSize, commonDownloadInfo.totalSize));
			
			// This runs after the generic progress text so that the finished label overwrites it;
			// it needs both progress 100 and state 3, so state 3 at progress 99 only updates the
			// numbers.
			if (progress == 100 && state == 3) {
				commonDownloadInfo.setState(commonDownloadInfo.getFinishedState());
				progressDesc.setText(R.string.download_finished);
				progressBar.setVisibility(View.GONE);
				stateText.setVisibility(View.INVISIBLE);
				DownloadAction downloadAction = commonDownloadInfo.fileType.getAction();
				// A file type without an action leaves the button with empty text.
				String actionText = (downloadAction != null ? downloadAction.getLabel() : "");
				funcButton.setText(actionText);
			}
			if (state == 0) {
				progressBar.setVisibility(View.VISIBLE);
				stateText.setVisibility(View.VISIBLE);
				funcButton.setText(R.string.myphone_download_parse);
				commonDownloadInfo.setState(commonDownloadInfo.getDownloadingState());
			}

			if (state == 1) {
			progressBar.setVisibility(View.VISIBLE);
			stateText.setVisibility(View.VISIBLE);	
			stateText.setText(R.string.myphone_download_parse);
				funcButton.setText(R.string.common_button_continue);
				commonDownloadInfo.setState(commonDownloadInfo.getPausedState());
			}
			if (state == 4) {
				progressBar.setVisibility(View.VISIBLE);
				stateText.setVisibility(View.VISIBLE);
				stateText.setText(R.string.download_waiting);
				funcButton.setText(R.string.myphone_download_parse);
				commonDownloadInfo.setState(commonDownloadInfo.getWaitingState());
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Object tag = getTag(R.id.common_view_holder);
		// Receivers are registered only when the tag is already set at attach time, so the tag has
		// to be assigned before the view is attached.
		if (tag instanceof BaseDownloadInfo) {
			// The null checks stop a second registration if attach runs again without a detach in
			// between.
			if(silentInstallReceiver == null){
				silentInstallReceiver = new SilentInstallReceiver(this);
				IntentFilter silentInstallFilter = new IntentFilter("receiver_app_silent_install");
				mContext.registerReceiver(silentInstallReceiver, silentInstallFilter);
			}
			
			StringBuffer progressBuf = new StringBuffer()
			.append("%s")
			.append("/")
			.append("%s");
			// progressFormat is only built here, so handleDownloadIntent relies on the view having
			// been attached with a BaseDownloadInfo tag.
			progressFormat = progressBuf.toString();

			if(downloadStateReceiver == null){
				downloadStateReceiver = new DownloadStateReceiver(this);
				IntentFilter downloadFilter = new IntentFilter();
				downloadFilter.addAction("com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE");
				mContext.registerReceiver(downloadStateReceiver, downloadFilter);
			}
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();	
		unregisterSafely(downloadStateReceiver);
		unregisterSafely(silentInstallReceiver);
		// Clearing the fields lets the next attach register fresh receivers.
		downloadStateReceiver = null;
		silentInstallReceiver = null;
	}
	
	private void unregisterSafely(BroadcastReceiver receiver) {
		if (receiver != null) {
			try {
				// Unregistering a receiver that is not registered throws IllegalArgumentException;
				// any exception here is dropped so that detach always completes.
				mContext.unregisterReceiver(receiver);
			} catch (Exception e) {
				// ignore this exception
			}
		}
	}
	
	@Override
	protected void onFinishInflate() {
		// These lookups must run before the first broadcast, since handleDownloadIntent uses all
		// four views directly.
		progressDesc = (TextView) findViewById(R.id.app_item_progress_desc);
		stateText = (TextView) findViewById(R.id.app_item_state);
		progressBar = (ProgressBar) findViewById(R.id.download_progress);
		funcButton = (TextView) findViewById(R.id.app_item_fun_btn);
	}

}
