/*
 * Starts a background download of a companion app through the download service. startDownload
 * builds the download URL from the app identifier plus common request parameters, fills an
 * ApkDownloadInfo and hands it to a DownloadTask on a worker thread. That task uses the static
 * service client in a fixed order: bind, add the task, unbind. Because the client is shared by
 * every caller, at most one exists at a time, and sendDownloadInfo drops the info whenever no
 * client is set.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.appmarket.AppMarketUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.shop.ndcomplatform.OrderRequestHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.ApkDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

public class ThemeAppDownloader {

	/**
	 * Set by bindDownloadService and cleared after a successful unbind; null means there is no
	 * client.
	 */
	private static DownloadServiceClient serviceConnection;

	/**
     * 开始下载拓展软件
     * @param context Context 
     * @param softIdentifier 软件标识
     * @param name app名称
     * @param iconUrl icon地址
     * @param softVersion 软件版本 如：1.0.2 
     * 
     */
    public static void startDownload(Context context, String softIdentifier, String name, String iconUrl, String softVersion) {

            StringBuffer downloadUrlBuffer = new StringBuffer("http://appstore.example/soft/download.aspx?Identifier=" + softIdentifier);
            OrderRequestHelper.appendCommonParams(context, downloadUrlBuffer);
            String downloadUrl = downloadUrlBuffer.toString();
            
            // The id and the file name both add "-v91theme" to the identifier; identifier 123
            // gives id "123-v91theme" and file "123-v91theme.apk".
            ApkDownloadInfo apkDownloadInfo = new ApkDownloadInfo(softIdentifier+"-"+"v91theme" ,downloadUrl);
            apkDownloadInfo.title = name;
            apkDownloadInfo.fileName = softIdentifier+"-"+"v91theme"+".apk";
            apkDownloadInfo.iconPath = iconUrl;
            apkDownloadInfo.versionName = softVersion;
            apkDownloadInfo.fileType = AppMarketUtils.APK_FILE_TYPE;
            
            ThreadUtils.runInThread(
                    new DownloadTask(context, apkDownloadInfo));
    }

    static void sendDownloadInfo(ApkDownloadInfo downloadInfo) {
        // With null info or no client, the download is dropped without notice.
        if (downloadInfo == null || serviceConnection == null) {
            return;
        }
        serviceConnection.addTask(downloadInfo);
    }

    static void bindDownloadService(final Context context) {
        // Binds only when no client exists, so repeated calls reuse the same client.
        if (serviceConnection == null) {
            try {
                serviceConnection = new DownloadServiceClient(context);
                final Intent downloadServiceIntent = new Intent(
                        context, 
                        DownloadServerService.class);
                context.bindService(
                		downloadServiceIntent,
                        serviceConnection,
                        Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static void unbindDownloadService(final Context context) {
        if (serviceConnection != null) {
            try {
                context.unbindService(serviceConnection);
                // Cleared after unbinding so the next bindDownloadService creates a fresh client.
                serviceConnection = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
