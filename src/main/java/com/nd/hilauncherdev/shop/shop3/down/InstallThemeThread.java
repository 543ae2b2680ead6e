/*
 * Installs a finished download on its own thread, then clears its progress notification and task
 * entry. Paths containing .apk go to the package installer and are logged with the fixed new theme
 * id 88; any other path goes to the launcher's theme installer. Any exception is logged and
 * swallowed, and the cleanup steps after it are then skipped.
 */
package com.nd.hilauncherdev.shop.shop3.down;

import android.app.NotificationManager;
import android.util.Log;

import com.nd.hilauncherdev.shop.shop3.ThemeShopV3LauncherExAPI;
import com.nd.hilauncherdev.shop.shop3.db.DownTaskStore;
import com.nd.hilauncherdev.shop.shop3.theme.Logger;

class InstallThemeThread extends Thread {
    final DownloadService service;
    private String installPath;
    private String themeId;
    private String downloadUrl;

    public InstallThemeThread(DownloadService downloadService, String path, String id, String url) {
        this.service = downloadService;
        this.installPath = path;
        this.themeId = id;
        this.downloadUrl = url;
    }

    public void run() {

    	try {
	        if (installPath != null) {
	            // If the url has no entry, reading the notification id below throws, so the catch
	            // skips the cleanup.
	            Object[] taskInfo = (Object[]) DownloadService.downTasks.get(this.downloadUrl);
	            Log.i("com.nd.hilauncherdev.shop3.down", "install theme path: " + installPath);
	            // Matches .apk anywhere in the path, not only at the end.
	            if (installPath.contains(".apk")) {
	                com.nd.hilauncherdev.shop.ApkInstaller.install(installPath);
	                Logger.logInstall(service.context, themeId,null,installPath);
	                DownTaskStore.getInstance(service.context).logDown(service.context, themeId,"88");
	                DownTaskStore.getInstance(service.context).updateNewThemeId(themeId, "88");
	            } else {
	                ThemeShopV3LauncherExAPI.installTheme(this.service.context, installPath, this.themeId);
	            }
	            int notificationId = (Integer) taskInfo[0];
	            ((NotificationManager) this.service.context.getSystemService("notification")).cancel(notificationId);
	            DownloadNotification.notifications.remove(Integer.valueOf(notificationId));
	            DownloadService.downTasks.remove(this.downloadUrl);
	        }
        } catch (Exception e) {
        	Log.e("com.nd.hilauncherdev.shop3.down", "install theme error path: " + installPath);
        	e.printStackTrace();
        }
    }
}
