/*
 * Runnable that shows a long toast saying the theme import finished. ImportStartListener posts it
 * to the importer's handler so that the toast is made on that handler's thread.
 */
package com.nd.hilauncherdev.theme.helper;

import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

class ImportDoneToast implements Runnable {
	final ImportStartListener importRunner;

	ImportDoneToast(ImportStartListener importRunner) {
		this.importRunner = importRunner;
	}

	@Override
	public void run() {
		Toast.makeText(importRunner.confirmListener.handler.importer.context, R.string.theme_import_done,
				Toast.LENGTH_LONG).show();
	}
}
