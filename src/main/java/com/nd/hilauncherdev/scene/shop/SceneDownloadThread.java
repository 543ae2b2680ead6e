/*
 * Drains the service's static queue of pending scene URLs on a worker thread, downloading one
 * scene at a time. For each URL it looks up a file name and the queued info array, marks the scene
 * as downloading, and calls the service's download routine. On a pause it records the paused
 * state. On success it hands the file to an install thread. On failure it rolls the scene back to
 * ready and shows a failure notification. A thread that finds serviceStarted already set skips the
 * loop.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.android.pandahome.hd.R;

import android.app.PendingIntent;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.shop.shop3.down.DownloadNotificationHelper;

/**
 * 场景下载线程
 */
class SceneDownloadThread extends Thread {
	
	final SceneDownloadService service;

	SceneDownloadThread(final SceneDownloadService s) {
		service = s;
	}
	
	@Override
	public void run(){
		
		if (!service.serviceStarted) {
			service.serviceStarted = true;
			String downUrl = SceneDownloadService.pendingUrls.poll();
			while(downUrl != null){
				String saveFile = null;
				// A null file name skips this URL and moves on to the next queued one.
				if((saveFile = service.getFileName(downUrl)) == null){
					downUrl = SceneDownloadService.pendingUrls.poll();
					continue;
				}
				final String finalDownUrl = downUrl;
				// Entries are Object[] laid out as {versionCode Integer, themeId String, scene
				// name String}; a URL with no entry is skipped just like one with no file name.
				final Object[] downinfo = SceneDownloadService.downloadInfoMap.get(downUrl);
				if(downinfo == null){
					downUrl = SceneDownloadService.pendingUrls.poll();
					continue;
				}
				final String themeId = (String)downinfo[1];
				final int versionCode = (Integer)downinfo[0];
				final String str_sceneName = (String)downinfo[2];
				final String tip_download = service.context.getResources().getString(R.string.scene_down_loading);
				service.markDownloading(service.context, themeId);
			
				final String finalSavePath = SceneDownloadService.downloadDir + saveFile;
				
				PendingIntent intent = service.buildDetailIntent(themeId,String.valueOf(versionCode));
				SceneLogger.log("SceneDownloadService", "DownThread run() sceneId = " + themeId);
				String fileName = service.downloadFile(service.context, themeId, finalDownUrl, finalSavePath, versionCode,str_sceneName,tip_download,intent);
				SceneLogger.log("SceneDownloadService", "downloadFile return = " + fileName);
				
				if(fileName != null){
					// downloadFile gives "pause" in any letter case for a paused download, null
					// for a failure, and otherwise the downloaded file path that
					// ThemeInstallThread installs.
					if(fileName.equalsIgnoreCase("pause")){
						SceneDownloadService.downloadingIds.remove(themeId);
						SceneDataModel.getInstance().updateState(themeId, DownloadState.PAUSE);
						// 594111 为场景下载通知的id
						DownloadNotificationHelper.cancelNotification(service.context, 594111);
					}else{
						ThemeInstallThread install = new ThemeInstallThread(service, fileName, themeId, finalDownUrl);
						ThreadUtils.post(install);
					}
				}else{
					SceneDownloadService.downloadingIds.remove(themeId);
					service.markReady(service.context, themeId);
					SceneLogger.logWarning("SceneDownloadService","download scene failure : url-->"+finalDownUrl);
					DownloadNotificationHelper.showFailedNotification(service.context, 594111, str_sceneName,intent);
					// Without its info entry, a URL queued again later would be skipped at the
					// downinfo check above.
					if(SceneDownloadService.downloadInfoMap.containsKey(finalDownUrl))
						SceneDownloadService.downloadInfoMap.remove(finalDownUrl);
				}
							
				downUrl = SceneDownloadService.pendingUrls.poll();
			}
		}
				
		// Cleared once the queue is empty so that a later thread can start a new drain loop.
		service.serviceStarted = false;
	}
	
	
}
