package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;

/**
 * 点击关闭 监听事件
 *
 */
class CloseClickListener implements View.OnClickListener {
	
	final LuckyMainActivity activity;

	CloseClickListener(LuckyMainActivity paramLuckyActivity) {
		activity = paramLuckyActivity;
	}

	public void onClick(View paramView) {
		activity.finish();
	}
}
