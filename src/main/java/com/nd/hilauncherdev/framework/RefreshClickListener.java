/*
 * Forwards a view click to the given RefreshCallback, passing the clicked view as the argument.
 */
package com.nd.hilauncherdev.framework;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	private final RefreshCallback callback;

	RefreshClickListener(RefreshCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.onRefresh(v);
	}
}
