package com.nd.hilauncherdev.app;

import android.content.Context;
import android.content.Intent;

class RefreshShortcutTask
  implements Runnable
{
  final IntentSwitcherController controller;
  private final Context context;

  RefreshShortcutTask(IntentSwitcherController paramIntentSwitcherController, Context paramContext)
  {
    this.controller = paramIntentSwitcherController;
    this.context = paramContext;
  }

  @Override
  public void run()
  {
    Intent localIntent = new Intent("com.nd.android.pandahome.REFRESH_SHORTCUT_UI");
    this.context.sendBroadcast(localIntent);
  }
}
