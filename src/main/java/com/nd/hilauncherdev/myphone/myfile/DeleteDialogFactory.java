/*
 * Builds the progress dialog for a deletion. It resets the activity's cancel flag and creates an
 * alert whose message starts at a count of 0. The deletion itself is left to a listener that fires
 * once the dialog is shown.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.app.AlertDialog;
import android.app.Dialog;

import com.nd.android.pandahome.hd.R;

class DeleteDialogFactory {

	final MyFileMgsActivity activity;

	DeleteDialogFactory(final MyFileMgsActivity activity) {
		this.activity = activity;
	}

	Dialog createDeleteDialog(final String type) {
		// Cleared before each new dialog, so a cancel from an earlier deletion does not stop the
		// loops of this one.
		activity.cancelDelete = false;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.apprunning_first_force_notify_title))
				.setMessage(activity.getString(R.string.file_manager_deleting_tips, 0));
		final AlertDialog dialog = builder.create();
		dialog.setOnShowListener(new DeleteDialogShowListener(this, type, builder));
		return dialog;
	}
}
