/*
 * Runnable that sets the builder's message back to the deleting tip text, read with no count
 * argument.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.app.AlertDialog;

import com.nd.android.pandahome.hd.R;

class DeletingMessageSetter implements Runnable {

	final MyFileMgsActivity activity;

	private final AlertDialog.Builder builder;

	DeletingMessageSetter(final MyFileMgsActivity activity, final AlertDialog.Builder builder) {
		this.activity = activity;
		this.builder = builder;
	}

	@Override
	public void run() {
		builder.setMessage(activity.getString(R.string.file_manager_deleting_tips));
	}
}
