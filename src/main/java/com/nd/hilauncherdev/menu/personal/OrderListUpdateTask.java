package com.nd.hilauncherdev.menu.personal;

import android.view.View;

import com.nd.android.pandahome.hd.R;

/**
 * Main-thread step showing the loaded orders or an empty message.
 */
class OrderListUpdateTask implements Runnable {

	final OrderLoadTask owner;

	OrderListUpdateTask(OrderLoadTask orderLoadTask) {
		owner = orderLoadTask;
	}

	@Override
	public void run() {
		// Hides the empty text when orders exist; otherwise shows the no-orders message.
		if (owner.activity.orderList.size() > 0) {
			owner.activity.emptyText.setVisibility(View.GONE);
		} else {
			owner.activity.emptyText.setText(owner.activity.context
					.getString(R.string.personal_setting_maozhua_purchase_record_nothing));
		}

		owner.activity.adapter.notifyDataSetChanged();
	}
}
