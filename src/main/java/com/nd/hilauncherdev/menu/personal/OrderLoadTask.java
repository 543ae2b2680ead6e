package com.nd.hilauncherdev.menu.personal;

import com.nd.hilauncherdev.shop.shop3.theme.OrderListResult;
import com.nd.hilauncherdev.shop.shop3.theme.ThemeShopApi;

/**
 * Loads every order on a background thread, then posts the view update to the main thread.
 */
class OrderLoadTask implements Runnable {

	final PersonalOrderListActivity activity;

	OrderLoadTask(PersonalOrderListActivity personalorderlistactivity) {
		activity = personalorderlistactivity;
	}

	@Override
	public void run() {
		OrderListResult r = ThemeShopApi.getOrderList(
				activity.context, 1, 0x7fffffff);
		activity.orderList = r.getItems();
		activity.adapter.setItems(activity.orderList);
		// The UI update is posted, since views may only change on the main thread.
		activity.handler.post(new OrderListUpdateTask(this));
	}
}
