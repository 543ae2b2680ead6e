/*
 * Runnable that starts the daily list by requesting today's date from ShopDataUtils through the
 * owner's requestDay.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.hilauncherdev.shop.util.ShopDataUtils;

class DailyRecommendLoader implements Runnable {
	
	final ThemeShopV2ForDailyRecomment dailyView;
	
	DailyRecommendLoader(ThemeShopV2ForDailyRecomment dailyView) {
		this.dailyView = dailyView;
	}

	@Override
	public void run() {
		dailyView.requestDay(ShopDataUtils.getTodayDate());
	}
}
