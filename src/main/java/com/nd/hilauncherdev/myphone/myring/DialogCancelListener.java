/*
 * Closes the contact picker dialog without passing any selection to RingUtils, so ticked and
 * unticked contacts are dropped.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DialogCancelListener implements OnClickListener {

	final SongListAdapter adapter;
	private final Dialog dialog;

	DialogCancelListener(SongListAdapter adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
