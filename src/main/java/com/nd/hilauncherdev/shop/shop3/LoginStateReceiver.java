/*
 * On the shop login broadcast, reloads the order list in the tab stored under key 5 of the main
 * activity. It does nothing if that tab or its order list view does not exist yet, and ignores
 * other actions.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStateReceiver extends BroadcastReceiver
{
  LoginStateReceiver(ThemeShopV2MainActivity controller)
  {
    activity = controller;
  }

  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if ("nd.pandahome.shop.login.receiver".equalsIgnoreCase(action))
    {
      ManageTabLazyView manageTab = (ManageTabLazyView) activity.tabViews.get(Integer.valueOf(5));
      if (manageTab != null) {
        ThemeShopV2ForManageOrderList orderListView = manageTab.findOrderListView();
        if (orderListView != null)
          orderListView.resetAndLoad();
      }
    }
  }

  final ThemeShopV2MainActivity activity;
}
