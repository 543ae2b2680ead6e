/*
 * Click listener that finishes the held CompainWebViewActivity on any click, closing the campaign
 * page.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

import android.view.View;

/**
 * Closes the campaign page.
 */
class CloseClickListener implements View.OnClickListener {
	final CompainWebViewActivity activity;

	CloseClickListener(CompainWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
