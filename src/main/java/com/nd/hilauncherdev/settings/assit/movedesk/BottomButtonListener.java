/*
 * Back button handler that moves the wizard one mode back and redraws it; modes with no case, such
 * as app selection, are ignored.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.view.View;

/**
 * 返回上一步的按钮监听者
 *
 */
class BottomButtonListener implements View.OnClickListener
{
  final MoveDeskItemPreActivity activity;
  
  BottomButtonListener(MoveDeskItemPreActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    switch (activity.currentMode)
    {
    case 10001: // 布局预览 -> 应用选择
      activity.currentMode = 10000;
      activity.updateMode();
      break;
    case 10002: // 屏幕预览 -> 布局预览
    	// Rebuilding through the callback redraws the layout preview and sets its mode again.
    	activity.loadCallback.onLayoutLoaded();
      break;
    case 10003: // 清除提醒 -> 屏幕预览
      activity.currentMode = 10002;
      activity.updateMode();
      break;
    default:
      break;
    }
  }
}
