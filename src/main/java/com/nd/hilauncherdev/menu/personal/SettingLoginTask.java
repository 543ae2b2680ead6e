package com.nd.hilauncherdev.menu.personal;

import com.nd.hilauncherdev.shop.ndcomplatform.OrderRequestHelper;
import com.nd.hilauncherdev.shop.ndcomplatform.PlatformHelper;
import com.nd.hilauncherdev.shop.ndcomplatform.ProductInfo;

/**
 * Background task that creates a shop order and opens payment when an order comes back.
 */
class SettingLoginTask implements Runnable {

	final SettingItemClickListener owner;

	SettingLoginTask(SettingItemClickListener settingItemClickListener) {
		owner = settingItemClickListener;
	}

	@Override
	public void run() {
		try {
			// Blocking network call; runs on a worker thread.
			ProductInfo productInfo = OrderRequestHelper.initOrder(
					owner.activity.context, "0", true, 101);
			if (productInfo != null) {
				PlatformHelper.payWithOrder(owner.activity.context, productInfo);
				PersonalCenterActivity.needRefresh = true;
			}
		} catch (Exception exception) {
			// Errors are only printed; no refresh is flagged.
			exception.printStackTrace();
		}
	}
}
