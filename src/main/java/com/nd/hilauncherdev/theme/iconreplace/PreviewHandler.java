/*
 * Reacts to any message the same way, without reading it: it wraps the activity's icons list in a
 * new PreviewIconAdapter, attaches that to the icon grid and dismisses the progress dialog if it
 * is still showing.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.os.Handler;
import android.os.Message;

class PreviewHandler extends Handler {
	final ThemeIconsPreviewActivity activity;

	PreviewHandler(ThemeIconsPreviewActivity previewActivity) {
		this.activity = previewActivity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.activity.iconAdapter = new PreviewIconAdapter(this.activity,
				this.activity.icons);
		this.activity.iconGrid.setAdapter(this.activity.iconAdapter);
		if ((this.activity.progressDialog != null)
				&& (this.activity.progressDialog.isShowing()))
			this.activity.progressDialog.dismiss();
	}
}
