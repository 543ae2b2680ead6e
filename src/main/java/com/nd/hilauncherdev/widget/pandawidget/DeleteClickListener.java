/*
 * Dialog button handler that passes the downloaded APK file to AssetApkHelper.installApk with the
 * preview's context; which button was pressed is ignored.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.AssetApkHelper;

import java.io.File;

class DeleteClickListener implements DialogInterface.OnClickListener {

	final PandaWidgetPreviewImageView widget;
	private final File file;

	DeleteClickListener(PandaWidgetPreviewImageView previewImageView, File file) {
		widget = previewImageView;
		this.file = file;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	AssetApkHelper.installApk(widget.getContext(), file);
    }
}
