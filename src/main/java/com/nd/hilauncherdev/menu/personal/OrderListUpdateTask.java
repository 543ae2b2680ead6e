/*
 * Refreshes the order list screen: a non-empty list hides the empty text, an empty list fills it
 * with a message, and then the adapter redraws.
 */
package com.nd.hilauncherdev.menu.personal;

class OrderListUpdateTask implements Runnable {

	final OrderLoadTask owner;

	OrderListUpdateTask(OrderLoadTask orderloadtask) {
		owner = orderloadtask;
	}

	@Override
	public void run() {
		if (owner.activity.orderList.size() > 0) {
			owner.activity.emptyText.setVisibility(8);
		} else {
			owner.activity.emptyText.setText(owner.activity.context
					.getString(2131298395));
		}

		owner.activity.adapter.notifyDataSetChanged();
	}
}
