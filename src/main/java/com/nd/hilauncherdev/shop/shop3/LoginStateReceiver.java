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
    String s = intent.getAction();
    // On a login broadcast, reloads the order list in the tab stored under key 5, if that tab and
    // view already exist.
    if ("nd.pandahome.shop.login.receiver".equalsIgnoreCase(s))
    {
    	Integer localInteger = Integer.valueOf(5);
      ManageTabLazyView localManageActivityViewGroup = (ManageTabLazyView) activity.tabViews.get(localInteger);
      if (localManageActivityViewGroup != null) {
        ThemeShopV2ForManageOrderList localThemeDownloadActivityForManageOrderList = localManageActivityViewGroup.findOrderListView();
        if (localThemeDownloadActivityForManageOrderList != null)
          localThemeDownloadActivityForManageOrderList.resetAndLoad();
      }
    }
  }

  final ThemeShopV2MainActivity activity;
}
