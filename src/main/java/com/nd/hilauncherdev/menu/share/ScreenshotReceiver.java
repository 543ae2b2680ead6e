/*
 * Receives the launcher's reply to the screenshot request and passes the intent with its extras to
 * onNewIntent.
 */
package com.nd.hilauncherdev.menu.share;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;

class ScreenshotReceiver extends HiBroadcastReceiver {
  final LauncherShareActivity activity;

  ScreenshotReceiver(LauncherShareActivity activity) {
    this.activity = activity;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.nd.hilauncherdev.basecontent.HiBroadcastReceiver#onReceive(android.content
   * .Context, android.content.Intent)
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    // The broadcast, not a new launch, is what drives onNewIntent's flag check.
    activity.onNewIntent(intent);
  }
}
