package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;

class PositiveClickListener implements android.view.View.OnClickListener {

	final AwardDialog owner;
	private final DialogCallback callback;

	PositiveClickListener(AwardDialog paramAwardDialog,
			DialogCallback paramDialogCallback) {
		this.owner = paramAwardDialog;
		this.callback = paramDialogCallback;
	}

	public void onClick(View paramView) {
		callback.onPositive(this.owner.dialog);
	}
}
