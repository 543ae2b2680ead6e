package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
	final AwardDialog owner;

	DismissClickListener(AwardDialog paramAwardDialog) {
		owner = paramAwardDialog;
	}

	public void onClick(View paramView) {
		owner.dismiss();
	}
}
