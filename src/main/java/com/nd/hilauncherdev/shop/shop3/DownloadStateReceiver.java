package com.nd.hilauncherdev.shop.shop3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.shop.util.ToastUtils;

class DownloadStateReceiver extends BroadcastReceiver
{
  DownloadStateReceiver(ThemeShopV2MainActivity activity)
  {
    this.activity = activity;
  }

  public void onReceive(Context context, Intent intent)
  {
    String s = intent.getAction();

    // For a download-task broadcast, switches to tab 1. If ToastUtils.isEnabled, it also shows
    // page 1 of that tab's pager.
    if ("com.nd.android.pandahome.manage.shop2.managedowntask".equalsIgnoreCase(s))
    {
      activity.switchTab(1);
      if (ToastUtils.isEnabled(context))
      {
    	Integer integer = Integer.valueOf(1);
        DailyRecommentTabLazyView recommendActivityViewGroup = (DailyRecommentTabLazyView) activity.tabViews.get(integer);
        if (recommendActivityViewGroup != null)
          recommendActivityViewGroup.viewPager.setCurrentItem(1);
      }
    }
    /*
     * 主题删除
     * */
    else if ("nd.pandahome.hd.request.theme.delete.downlog".equalsIgnoreCase(s))
    {
      // For a delete, the "themeid" extra names the task to remove from the download task list in
      // tab 5.
      String serverThemeId = intent.getStringExtra("themeid");
      Integer integer = Integer.valueOf(5);
      ManageTabLazyView manageActivityViewGroup = (ManageTabLazyView) activity.tabViews.get(integer);
      if (manageActivityViewGroup != null) {
        ThemeShopV2ForManageDownTaskView localThemeDownloadActivityForManageDownTask = manageActivityViewGroup.findDownTaskView();
        if (localThemeDownloadActivityForManageDownTask != null)
          localThemeDownloadActivityForManageDownTask.adapter.removeTask(serverThemeId);
      }
    } else {
      String themeId = intent.getStringExtra("themeId");
      String serverThemeId = intent.getStringExtra("id");
      int intExtra = intent.getIntExtra("state", -1);
      int progress = intent.getIntExtra("progress", 0);
      String filePath = intent.getStringExtra("tempFilePath");

      // An install response carries its ids under different extra keys. It is treated as state 2
      // with zero progress, and a missing server id becomes "".
      if ("nd.pandahome.hd.response.theme.apt.install".equalsIgnoreCase(s))
        try {
          themeId = intent.getStringExtra("serverThemeID");
          serverThemeId = intent.getStringExtra("themeid");
          if (serverThemeId == null)
            serverThemeId = "";
          intExtra = 2;
          progress = 0;
        } catch (Exception e) {
          e.printStackTrace();
        }
      // Broadcasts without a theme id update nothing. Otherwise both the daily recommendation tab
      // (1) and the download task tab (5) are updated when they exist.
      if (themeId != null) {
        Integer integer = Integer.valueOf(1);
        DailyRecommentTabLazyView recommendActivityViewGroup = (DailyRecommentTabLazyView) activity.tabViews.get(integer);
        if (recommendActivityViewGroup != null) {
          ThemeShopV2ForDailyRecomment localThemeDownloadActivityForDailyRecomment = (ThemeShopV2ForDailyRecomment)recommendActivityViewGroup.dailyRecommendView;
          if ((localThemeDownloadActivityForDailyRecomment != null) && (localThemeDownloadActivityForDailyRecomment.adapter != null))
            localThemeDownloadActivityForDailyRecomment.adapter.updateButtonState(themeId, serverThemeId, intExtra);
        }
        Integer integer2 = Integer.valueOf(5);
        ManageTabLazyView manageActivityViewGroup = (ManageTabLazyView) activity.tabViews.get(integer2);
        if (manageActivityViewGroup != null) {
          ThemeShopV2ForManageDownTaskView localThemeDownloadActivityForManageDownTask = manageActivityViewGroup.findDownTaskView();
          if (localThemeDownloadActivityForManageDownTask != null)
            localThemeDownloadActivityForManageDownTask.updateItem(themeId, progress, intExtra, filePath, serverThemeId);
        }
      }
    }
  }

  final ThemeShopV2MainActivity activity;
}
