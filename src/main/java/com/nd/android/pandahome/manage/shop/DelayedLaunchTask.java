package com.nd.android.pandahome.manage.shop;

/**
 * Posts a DelayedOpenTask to the activity's handler, so the shop opens on the handler's thread 500
 * ms later.
 */
class DelayedLaunchTask
  implements Runnable
{
  final ThemeShopMainActivity activity;

  DelayedLaunchTask(ThemeShopMainActivity shopActivity)
  {
    this.activity = shopActivity;
  }

  @Override
  public void run()
  {
    this.activity.handler.postDelayed(new DelayedOpenTask(this), 500L);
  }
}
