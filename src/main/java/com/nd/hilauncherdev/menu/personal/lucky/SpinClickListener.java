/*
 * Hides the floating tip on every click of the view it is attached to; the view itself is not
 * used.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;

class SpinClickListener implements View.OnClickListener{
	final LuckyMainActivity activity;

	SpinClickListener(LuckyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.hideFloatTip();
	}
}
