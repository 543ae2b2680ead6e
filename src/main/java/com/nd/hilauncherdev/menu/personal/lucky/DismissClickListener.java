/*
 * Dismisses its owning AwardDialog on click without notifying any DialogCallback.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
	final AwardDialog owner;

	DismissClickListener(AwardDialog dialog) {
		owner = dialog;
	}

	public void onClick(View view) {
		owner.dismiss();
	}
}
