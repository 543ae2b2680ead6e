/*
 * Finishes the order list activity whenever the view this listener is set on is clicked.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.View;

class OrderListCloseClickListener implements View.OnClickListener {

	final PersonalOrderListActivity activity;

	OrderListCloseClickListener(PersonalOrderListActivity personalorderlistactivity) {
		activity = personalorderlistactivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
