/*
 * Finishes the LuckyWebActivity it holds when clicked; it serves as the container's back listener.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;

class WebCloseListener implements View.OnClickListener {
	
	final LuckyWebActivity activity;
	
	WebCloseListener(LuckyWebActivity webActivity) {
		activity = webActivity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
