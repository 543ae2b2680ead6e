package com.nd.android.pandahome.manage.shop;

/**
 * Reaches the activity through its launch task and calls openThemeShopV2, which starts the shop
 * and finishes the splash.
 */
class DelayedOpenTask
  implements Runnable
{
  final DelayedLaunchTask launchTask;

  DelayedOpenTask(DelayedLaunchTask task)
  {
    this.launchTask = task;
  }

  @Override
  public void run()
  {
    this.launchTask.activity.openThemeShopV2();
  }
}
