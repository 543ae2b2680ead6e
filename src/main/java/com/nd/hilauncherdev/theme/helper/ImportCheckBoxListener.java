/*
 * Dialog button handler for the old-theme import prompt. It reads the checkbox in the dialog's
 * custom view and, if the box is checked, records that the prompt should not be shown again.
 */
package com.nd.hilauncherdev.theme.helper;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.theme.util.ThemeUtils;

class ImportCheckBoxListener implements DialogInterface.OnClickListener {
	final ImportDialogHandler importer;
	private final View dialogView;

	ImportCheckBoxListener(ImportDialogHandler importer, View dialogView) {
		this.importer = importer;
		this.dialogView = dialogView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// dialogView is the view ImportDialogHandler inflated from dialog_view_checkbox_alert, so
		// this id lookup finds that dialog's checkbox.
		CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.checkbox_alert);
		if (checkBox.isChecked()) {
			ThemeUtils.setShowOldThemeDialog(importer.importer.context, false);
		}
	}
}
