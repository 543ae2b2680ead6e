/*
 * Worker-thread task for the settings screen's first row. It initialises an order from the helper
 * and, when one comes back, pays with it and sets needRefresh. A null order or any exception ends
 * the task quietly; an exception is only printed.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.hilauncherdev.shop.ndcomplatform.OrderRequestHelper;
import com.nd.hilauncherdev.shop.ndcomplatform.PlatformHelper;
import com.nd.hilauncherdev.shop.ndcomplatform.ProductInfo;

class SettingLoginTask implements Runnable {

	final SettingItemClickListener owner;

	SettingLoginTask(SettingItemClickListener settingitemclicklistener) {
		owner = settingitemclicklistener;
	}

	@Override
	public void run() {
		try {
			ProductInfo productinfo = OrderRequestHelper.initOrder(
					owner.activity.context, "0", true, 101);
			if (productinfo != null) {
				PlatformHelper.payWithOrder(owner.activity.context, productinfo);
				PersonalCenterActivity.needRefresh = true;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
