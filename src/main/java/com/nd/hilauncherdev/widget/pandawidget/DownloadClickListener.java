/*
 * Dialog button handler that creates an ApkDownloadTask into ThemeStorage.downloadDir, adding .apk
 * to both base names, and marks it to open once the download finishes. The task is prepared before
 * the flag is set and the download started, and each click is then reported to StatisticsReporter
 * under a fixed event code.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import android.content.DialogInterface;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.widget.download.ApkDownloadTask;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class DownloadClickListener implements DialogInterface.OnClickListener {

	final PandaWidgetPreviewImageView widget;

	private final String url;
	private final String fileBaseName;
	private final String destBaseName;

	DownloadClickListener(PandaWidgetPreviewImageView previewImageView,
			String url, String fileBaseName, String destBaseName) {
		widget = previewImageView;
		this.url = url;
		this.fileBaseName = fileBaseName;
		this.destBaseName = destBaseName;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	ApkDownloadTask task = new ApkDownloadTask(
    			url, ThemeStorage.downloadDir,
    			fileBaseName + ".apk", destBaseName + ".apk");

    	task.prepare();
    	task.setOpenAfterDownload(true);
    	task.start();

    	StatisticsReporter.report(widget.launcher, 3010102);
    }
}
