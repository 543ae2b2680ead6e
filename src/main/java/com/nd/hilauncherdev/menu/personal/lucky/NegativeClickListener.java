package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;

class NegativeClickListener implements android.view.View.OnClickListener {

	final AwardDialog owner;
	private final DialogCallback callback;

	NegativeClickListener(AwardDialog paramAwardDialog,
			DialogCallback paramDialogCallback) {
		this.owner = paramAwardDialog;
		this.callback = paramDialogCallback;
	}

	public void onClick(View paramView) {
		callback.onNegative(this.owner.dialog);
	}
}
