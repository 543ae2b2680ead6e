/*
 * Reloads the comments by calling the activity's refreshComments with false on every click of the
 * view it is attached to.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {

	final ThemeShopV2ThemeDetailActivity activity;

	RefreshClickListener2(final ThemeShopV2ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshComments(false);
	}
}
