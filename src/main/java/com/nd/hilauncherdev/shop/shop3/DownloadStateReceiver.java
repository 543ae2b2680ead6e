/*
 * Routes theme download broadcasts to the tabs of ThemeShopV2MainActivity, choosing a branch by
 * intent action. The manage-download-task action switches to tab 1 and may turn its pager to item
 * 1. The theme-delete action removes a task from the download list in the tab stored under key 5.
 * Every other action is read as a state or progress update and pushed to both the tab-1 recommend
 * adapter and the tab-5 download list. Tabs are looked up in activity.tabViews on each broadcast,
 * so a tab that has not been built yet is skipped.
 */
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
    String action = intent.getAction();

    if ("com.nd.android.pandahome.manage.shop2.managedowntask".equalsIgnoreCase(action))
    {
      // The tab switch runs before the ToastUtils.isEnabled check, so it happens even when that
      // check fails; only the move to pager item 1 depends on it.
      activity.switchTab(1);
      if (ToastUtils.isEnabled(context))
      {
        DailyRecommentTabLazyView recommendTab = (DailyRecommentTabLazyView) activity.tabViews.get(Integer.valueOf(1));
        if (recommendTab != null)
          recommendTab.viewPager.setCurrentItem(1);
      }
    }
    /*
     * 主题删除
     * */
    else if ("nd.pandahome.hd.request.theme.delete.downlog".equalsIgnoreCase(action))
    {
      String serverThemeId = intent.getStringExtra("themeid");
      ManageTabLazyView manageTab = (ManageTabLazyView) activity.tabViews.get(Integer.valueOf(5));
      if (manageTab != null) {
        ThemeShopV2ForManageDownTaskView downTaskView = manageTab.findDownTaskView();
        if (downTaskView != null)
          downTaskView.adapter.removeTask(serverThemeId);
      }
    } else {
      // When extras are missing, a plain update falls back to state -1 and progress 0.
      String themeId = intent.getStringExtra("themeId");
      String serverThemeId = intent.getStringExtra("id");
      int state = intent.getIntExtra("state", -1);
      int progress = intent.getIntExtra("progress", 0);
      String filePath = intent.getStringExtra("tempFilePath");

      // Install responses carry their ids under other extra keys, so this branch overwrites the
      // values read above. It forces state 2 and progress 0, and turns a missing server id into an
      // empty string.
      if ("nd.pandahome.hd.response.theme.apt.install".equalsIgnoreCase(action))
        try {
          themeId = intent.getStringExtra("serverThemeID");
          serverThemeId = intent.getStringExtra("themeid");
          if (serverThemeId == null)
            serverThemeId = "";
          state = 2;
          progress = 0;
        } catch (Exception e) {
          e.printStackTrace();
        }
      // Without a theme id, neither the recommend adapter nor the download list is updated.
      if (themeId != null) {
        DailyRecommentTabLazyView recommendTab = (DailyRecommentTabLazyView) activity.tabViews.get(Integer.valueOf(1));
        if (recommendTab != null) {
          ThemeShopV2ForDailyRecomment dailyView = (ThemeShopV2ForDailyRecomment)recommendTab.dailyRecommendView;
          if ((dailyView != null) && (dailyView.adapter != null))
            dailyView.adapter.updateButtonState(themeId, serverThemeId, state);
        }
        ManageTabLazyView manageTab = (ManageTabLazyView) activity.tabViews.get(Integer.valueOf(5));
        if (manageTab != null) {
          ThemeShopV2ForManageDownTaskView downTaskView = manageTab.findDownTaskView();
          if (downTaskView != null)
            downTaskView.updateItem(themeId, progress, state, filePath, serverThemeId);
        }
      }
    }
  }

  final ThemeShopV2MainActivity activity;
}
