package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;

class ConfirmInputClickListener implements android.view.View.OnClickListener {

	final AwardDialog owner;
	private final DialogCallback callback;

	ConfirmInputClickListener(AwardDialog paramAwardDialog,
			DialogCallback paramDialogCallback) {
		this.owner = paramAwardDialog;
		this.callback = paramDialogCallback;
	}

	public void onClick(View paramView) {
		callback.onConfirm(this.owner.dialog, this.owner.inputView.getText()
				.toString());
	}
}
