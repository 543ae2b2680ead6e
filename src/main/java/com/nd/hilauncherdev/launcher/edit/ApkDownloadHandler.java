/*
 * Receives messages whose obj carries an ApkDownloadInfo and passes each one to a new
 * ApkInstallTask, so the addTask call on a DownloadServiceClient built from the edit view's
 * context runs inside a Runnable given to ThreadUtils.execute rather than in handleMessage.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.ApkDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

class ApkDownloadHandler extends Handler {

    final LauncherEditView editView;

    ApkDownloadHandler(LauncherEditView editView) {
			this.editView = editView;
    }

    @Override
    public void handleMessage(Message msg) {
			// msg.obj must be an ApkDownloadInfo; any other object makes this cast throw
			// ClassCastException, and a null obj is passed on as null.
			ApkDownloadInfo adi = (ApkDownloadInfo) msg.obj;
			// A new client is built for every message; none is kept on the handler.
			DownloadServiceClient downloader = new DownloadServiceClient(editView.getContext());
			ThreadUtils.execute(new ApkInstallTask(this, downloader,adi));
    }

}
