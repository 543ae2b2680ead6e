/*
 * Starts the deletion thread only once the dialog is on screen, so the dialog exists before any
 * work begins.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DeleteDialogShowListener implements android.content.DialogInterface.OnShowListener {

	final DeleteDialogFactory factory;

	private final String action;
	private final AlertDialog.Builder builder;

	DeleteDialogShowListener(final DeleteDialogFactory factory, final String action,
			final AlertDialog.Builder builder) {
		this.factory = factory;
		this.action = action;
		this.builder = builder;
	}

	@Override
	public void onShow(final DialogInterface dialog) {
		// Any action other than delete, compared ignoring case, leaves the dialog shown with no
		// work started.
		if ("delete".equalsIgnoreCase(action)) {
			new DeleteWorkerThread(this, builder, dialog).start();
		}
	}
}
