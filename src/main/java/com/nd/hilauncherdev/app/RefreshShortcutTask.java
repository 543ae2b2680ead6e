/*
 * Runnable that broadcasts the refresh-shortcut-UI action from the stored context;
 * IntentSwitcherController posts it on a Handler with a delay.
 */
package com.nd.hilauncherdev.app;

import android.content.Context;
import android.content.Intent;

class RefreshShortcutTask
  implements Runnable
{
  final IntentSwitcherController controller;
  private final Context context;

  RefreshShortcutTask(IntentSwitcherController controller, Context context)
  {
    this.controller = controller;
    this.context = context;
  }

  @Override
  public void run()
  {
    Intent intent = new Intent("com.nd.android.pandahome.REFRESH_SHORTCUT_UI");
    this.context.sendBroadcast(intent);
  }
}
