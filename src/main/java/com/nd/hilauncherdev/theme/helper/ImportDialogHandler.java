package com.nd.hilauncherdev.theme.helper;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.framework.ViewFactory;

/**
 * Runs on the thread that created the importer: message 1 builds and shows the import dialog,
 * message 2 dismisses it.
 */
class ImportDialogHandler extends Handler {
	final OldThemeImporter importer;

	ImportDialogHandler(OldThemeImporter importer) {
		this.importer = importer;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				View v = View.inflate(importer.context, 2130903117, null);

				importer.importDialog = ViewFactory.createDialogWithView(importer.context, -1, importer.context
						.getString(2131298487), importer.context.getString(2131298488),
						v, importer.context.getString(2131296292), importer.context.getString(2131296293),
						new ImportConfirmListener(this), new ImportCheckBoxListener(this, v));
				// show() can throw once the owning window is gone, so failures are only logged.
				if (importer.context != null && importer.importDialog != null) {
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
