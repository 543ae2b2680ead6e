/*
 * Confirm-button handler for the import prompt. It turns off future prompts and opens a blocking
 * progress dialog whose work, ImportStartListener, reinstalls the pending theme folders.
 */
package com.nd.hilauncherdev.theme.helper;

import android.content.DialogInterface;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.BlockingProgressDialog;
import com.nd.hilauncherdev.theme.util.ThemeUtils;

class ImportConfirmListener implements DialogInterface.OnClickListener {
	final ImportDialogHandler handler;

	ImportConfirmListener(ImportDialogHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// On confirm the prompt is suppressed whatever the checkbox state.
		ThemeUtils.setShowOldThemeDialog(handler.importer.context, false);
		String buttonstr = handler.importer.context.getText(R.string.theme_import_waiting).toString();
		new BlockingProgressDialog(handler.importer.context, buttonstr,
				new ImportStartListener(this), true);
	}
}
