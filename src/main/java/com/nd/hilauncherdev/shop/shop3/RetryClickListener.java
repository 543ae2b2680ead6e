/*
 * Click handler for the retry control; it reloads the daily list by calling the owner's
 * showLoading.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	
	final ThemeShopV2ForDailyRecomment dailyView;
	
	RetryClickListener(ThemeShopV2ForDailyRecomment dailyView) {
		this.dailyView = dailyView;
	}

	@Override
	public void onClick(View v) {
		dailyView.showLoading();
	}
}
