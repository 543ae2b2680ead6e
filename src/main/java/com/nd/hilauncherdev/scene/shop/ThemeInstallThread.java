/*
 * Installs a downloaded scene theme on its own thread and settles the download bookkeeping in
 * SceneDownloadService. It clears the download notification and drops the id from downloadingIds.
 * It installs .apt files through SceneManager, then either reports completion or marks the scene
 * ready again. Finally it removes this download's entries from the service's maps.
 */
package com.nd.hilauncherdev.scene.shop;

import android.app.NotificationManager;
import android.content.Context;

import com.nd.hilauncherdev.scene.Scene;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.shop.shop3.down.DownloadNotificationHelper;

class ThemeInstallThread extends Thread {

	final SceneDownloadService service;
	private String themePath;
	private String sceneName;
	private String sceneKey;

	public ThemeInstallThread(SceneDownloadService service, String themePath, String sceneName, String sceneKey) {
		this.service = service;
		this.themePath = themePath;
		this.sceneName = sceneName;
		this.sceneKey = sceneKey;
	}

	@Override
	public void run() {
		if (themePath != null) {
			// Element 1 of this entry is the scene id used for the downloading set and for
			// markReady.
			Object[] downLoadInfo = (Object[]) SceneDownloadService.downloadInfoMap.get(sceneKey);
			String sceneId = "";
			String id = "";
			String path = "";
			boolean isInstallSuc = false;
			boolean isApt = false;
			try {
				SceneLogger.log("SceneDownloadService", "install theme path: " + themePath);
				NotificationManager manager = (NotificationManager) service.context.getSystemService(Context.NOTIFICATION_SERVICE);
				manager.cancel(594111);
				DownloadNotificationHelper.notificationIds.remove(Integer.valueOf(594111));
				SceneDownloadService.downloadingIds.remove(downLoadInfo[1]);

				// Any other path skips the install and falls into the failure branch with no
				// toast.
				if (themePath.contains(".apt")) {
					isApt = true;
					service.updateDownloadProgress(service.context, "", 100);
					Scene scene = SceneManager.getInstance(service.context).installSceneFromTheme(themePath);
					if (scene != null) {
						sceneId = scene.sceneId;
						id = scene.themeId;
						path = scene.path;
						isInstallSuc = true;
					}
				}

				if (isInstallSuc) {
					service.onDownloadComplete(service.context, sceneId, id, path, isInstallSuc, path);
				} else {
					if (isApt) {
						service.handler.post(new InstallFailureToast(this));
					}
					sceneId = (String) downLoadInfo[1];
					service.markReady(service.context, sceneId);
				}

				SceneDownloadService.downloadInfoMap.remove(sceneKey);
				// After a success the key is the installed scene's id; after a failure it is the
				// id from the download info.
				SceneDownloadService.tmpFilePaths.remove(sceneId);
			} catch (Exception e) {
				SceneLogger.logWarning("SceneDownloadService", "download scene error path: " + themePath);
				// On an exception the scene is marked ready, but the map entries stay.
				sceneId = (String) downLoadInfo[1];
				service.markReady(service.context, sceneId);
				e.printStackTrace();
			}
		}
	}
}
