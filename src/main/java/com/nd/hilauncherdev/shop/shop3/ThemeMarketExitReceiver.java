/*
 * On the market exit action, calls exitMarket on the main activity only when the sender's package
 * extra differs from this app's package name. An exit broadcast sent by this app itself therefore
 * does not close it.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ThemeMarketExitReceiver extends BroadcastReceiver
{
  ThemeMarketExitReceiver(ThemeShopV2MainActivity activity)
  {
    this.activity = activity;
  }

  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    // Appending to a StringBuilder turns a missing extra into the text "null" rather than a null
    // reference, so the equals check below never receives null.
    String senderPackage = (new StringBuilder()).append(intent.getStringExtra("nd.pandahome.hd.THEME_MARKET_EXIT_ACTION_PKGNAME_PARAM")).toString();
    String ownPackage = (new StringBuilder()).append(context.getPackageName()).toString();
    if ("nd.pandahome.hd.THEME_MARKET_EXIT_ACTION".equalsIgnoreCase(action) && !ownPackage.equals(senderPackage))
      activity.exitMarket();
  }

  final ThemeShopV2MainActivity activity;
}
