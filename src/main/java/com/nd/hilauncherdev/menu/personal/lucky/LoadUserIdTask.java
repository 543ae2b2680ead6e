package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.hilauncherdev.shop.ndcomplatform.OrderRequestHelper;

/**
 * Background task that refreshes the coin balance, executed in a background thread.
 * <p>
 * 后台刷新线程
 */
class LoadUserIdTask implements Runnable {
	final LuckyMainActivity activity;

	LoadUserIdTask(LuckyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.coinBalance = OrderRequestHelper.queryCoinBalance(activity.context);
		if ((null == activity.coinBalance) || (activity.coinBalance.equals(""))) {
			activity.coinBalance = "0";
		}
		activity.handler.sendEmptyMessage(8);
	}
}
