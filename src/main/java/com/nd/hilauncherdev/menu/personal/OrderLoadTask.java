/*
 * Fetches the order list through ThemeShopApi on whatever thread runs this task. It then posts to
 * the activity handler, which stores the items, hands the same list to the adapter and runs
 * OrderListUpdateTask.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.hilauncherdev.shop.shop3.theme.OrderListResult;
import com.nd.hilauncherdev.shop.shop3.theme.ThemeShopApi;

class OrderLoadTask implements Runnable {

	final PersonalOrderListActivity activity;

	OrderLoadTask(PersonalOrderListActivity personalorderlistactivity) {
		activity = personalorderlistactivity;
	}

	@Override
	public void run() {
		final OrderListResult r = ThemeShopApi.getOrderList(
				activity.context, 1, 0x7fffffff);
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.orderList = r.getItems();
				activity.adapter.setItems(activity.orderList);
				new OrderListUpdateTask(OrderLoadTask.this).run();
			}
		});
	}
}
