/*
 * Starts, cancels and pauses scene downloads for a SceneItem through SceneDownloadService, and
 * updates the item's flags. Starting needs mounted external storage. Cancel and pause need a
 * non-empty detailUrl and cachePath; they clear the download notification and report success as a
 * boolean.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.myphone.mytheme.remote.ToastUtils;
import com.nd.hilauncherdev.shop.shop3.down.DownloadNotificationHelper;

public class SceneDownloadManager {

	private static SceneDownloadManager instance = new SceneDownloadManager();

	public static SceneDownloadManager getInstance() {
		return instance;
	}

	/**
	 * 开始下载
	 */
	public void startDownload(SceneItem scene) {
		Context context = ThemeStorage.getThemeContext();
		if (TelephoneUtil.isExternalStorageMounted()) {

			Intent downloadService = new Intent(context, SceneDownloadService.class);
			// 构造服务所需参数
			downloadService.putExtra("sceneId", scene.sceneId);
			// detailUrl goes out as "resId" and cachePath as "downloadUrl"; cancel and pause read
			// the same two fields.
			downloadService.putExtra("resId", scene.detailUrl);
			downloadService.putExtra("sceneName", scene.sceneName);
			downloadService.putExtra("downloadUrl", scene.cachePath);
			// 启动下载服务
			context.startService(downloadService);

			// Set as soon as the service is asked to start, which moves the preview row into its
			// state-based labels.
			scene.downloaded = true;

		} else {
			ToastUtils.showToast(context, R.string.scene_main_error_nosdcard);
		}
	}

	// 取消下载
	public boolean cancelDownload(SceneItem scene) {
		boolean successed = false;
		String resId = scene.detailUrl;
		String downloadURL = scene.cachePath;
		if (!TextUtils.isEmpty(resId) && !TextUtils.isEmpty(downloadURL)) {
			try {
				Context context = ThemeStorage.getThemeContext();
				SceneDownloadService.cancelDownload(downloadURL, scene.sceneId);
				// detailUrl must parse as an int to give the notification id. Otherwise the
				// exception is caught and false is returned, even though the service call has
				// already run.
				DownloadNotificationHelper.cancelNotification(context, Integer.valueOf(resId).intValue());
				scene.state = DownloadState.READY;
				successed = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return successed;
	}

	/**
	 * 暂停下载
	 */
	public boolean pauseDownload(SceneItem scene) {
		boolean successed = false;
		String resId = scene.detailUrl;
		String downloadURL = scene.cachePath;
		if (!TextUtils.isEmpty(resId) && !TextUtils.isEmpty(downloadURL)) {
			try {
				Context context = ThemeStorage.getThemeContext();
				// Unlike cancel, this removes the task and sets the state to PAUSE, so the row
				// shows the percentage with the stop label.
				SceneDownloadService.removeDownloadTask(downloadURL, scene.sceneId);
				DownloadNotificationHelper.cancelNotification(context, Integer.valueOf(resId).intValue());
				scene.state = DownloadState.PAUSE;
				successed = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return successed;
	}
}
