/*
 * Finishes the LuckyMainActivity it was given when its view is clicked.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;

/**
 * 点击关闭 监听事件
 *
 */
class CloseClickListener implements View.OnClickListener {
	
	final LuckyMainActivity activity;

	CloseClickListener(LuckyMainActivity luckyActivity) {
		activity = luckyActivity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
