/*
 * Worker-thread task started by LoginClickListener. It initialises an order with the same
 * arguments as SettingLoginTask and, if an order comes back, pays with it and sets needRefresh.
 * Any exception is printed and swallowed.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.hilauncherdev.shop.ndcomplatform.OrderRequestHelper;
import com.nd.hilauncherdev.shop.ndcomplatform.PlatformHelper;
import com.nd.hilauncherdev.shop.ndcomplatform.ProductInfo;

class ShopLoginTask implements Runnable {

    final LoginClickListener owner;

    ShopLoginTask(LoginClickListener loginclicklistener) {
        owner = loginclicklistener;
    }

    @Override
    public void run() {
        try {
            ProductInfo productinfo = OrderRequestHelper.initOrder(owner.activity.context, "0", true, 101);
            if (productinfo != null) {
                PlatformHelper.payWithOrder(owner.activity.context, productinfo);
                PersonalCenterActivity.needRefresh = true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
