/*
 * Forwards a click to DialogCallback.onNegative with the owner's dialog field, which
 * AwardDialog.onCreate sets, and leaves dismissal to the callback.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;

class NegativeClickListener implements android.view.View.OnClickListener {

	final AwardDialog owner;
	private final DialogCallback callback;

	NegativeClickListener(AwardDialog dialog,
			DialogCallback dialogCallback) {
		this.owner = dialog;
		this.callback = dialogCallback;
	}

	public void onClick(View view) {
		callback.onNegative(this.owner.dialog);
	}
}
