package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;

class WebCloseListener implements View.OnClickListener {
	
	final LuckyWebActivity activity;
	
	WebCloseListener(LuckyWebActivity paramLuckyWebActivity) {
		activity = paramLuckyWebActivity;
	}

	public void onClick(View paramView) {
		activity.finish();
	}
}
