/*
 * Confirm button of the file manager download dialog: it starts the background download, then
 * dismisses the dialog.
 */
package com.nd.hilauncherdev.myphone.myfile.thumb;

import android.content.Context;
import android.content.DialogInterface;

class DownloadConfirmListener implements DialogInterface.OnClickListener {


	private final Context context;

	DownloadConfirmListener(final Context context) {

		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MyFileImageUtil.startFileManagerDownload(context);
		dialog.dismiss();
	}
}
