/*
 * On click, passes the dialog and the text currently in its phone input to
 * DialogCallback.onConfirm and leaves any dismissal to the callback.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;

class ConfirmInputClickListener implements android.view.View.OnClickListener {

	final AwardDialog owner;
	private final DialogCallback callback;

	ConfirmInputClickListener(AwardDialog dialog,
			DialogCallback dialogCallback) {
		this.owner = dialog;
		this.callback = dialogCallback;
	}

	public void onClick(View view) {
		// The text is read at click time, so it is whatever is typed then, possibly an empty
		// string.
		callback.onConfirm(this.owner.dialog, this.owner.inputView.getText()
				.toString());
	}
}
