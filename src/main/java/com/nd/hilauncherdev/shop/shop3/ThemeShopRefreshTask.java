/*
 * Runs ShopUtils.refresh(true) and prints the stack trace of any Exception it throws, so a failure
 * does not escape run.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.hilauncherdev.shop.ShopUtils;

class ThemeShopRefreshTask implements Runnable {
	final ThemeShopV2MainActivity activity;

	ThemeShopRefreshTask(ThemeShopV2MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			ShopUtils.refresh(true);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
