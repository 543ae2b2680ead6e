/*
 * Handler that drives the import prompt for one OldThemeImporter. Message 1 builds and shows the
 * dialog, and message 2 dismisses it. ThemeScanThread sends message 1 from its worker thread, so
 * the dialog is built on the looper of the thread that constructed the importer.
 */
package com.nd.hilauncherdev.theme.helper;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;

class ImportDialogHandler extends Handler {
	final OldThemeImporter importer;

	ImportDialogHandler(OldThemeImporter importer) {
		this.importer = importer;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				View v = View.inflate(importer.context, R.layout.dialog_view_checkbox_alert, null);

				// The dialog is stored on the importer so that message 2 can dismiss it later.
				// Both listeners keep this handler to reach the importer's context.
				importer.importDialog = ViewFactory.createDialogWithView(importer.context, -1, importer.context
						.getString(R.string.theme_import_title), importer.context.getString(R.string.theme_import_message),
						v, importer.context.getString(R.string.dialog_button_ok), importer.context.getString(R.string.dialog_button_cancel),
						new ImportConfirmListener(this), new ImportCheckBoxListener(this, v));
				if (importer.context != null && importer.importDialog != null) {
					// Failures of show() are caught and printed, so the handler keeps running and
					// the prompt is simply not shown.
					try {
						importer.importDialog.show();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				break;
			case 2:
				if (importer.importDialog != null) {
					importer.importDialog.dismiss();
				}
				break;
		}
	}
}
