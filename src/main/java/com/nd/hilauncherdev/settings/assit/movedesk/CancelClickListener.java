/*
 * Closes the activity when cancel is pressed, the same as the close listener does.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.view.View;

/**
 * 取消按钮的监听者，其实和关闭按钮一样
 *
 */
class CancelClickListener implements View.OnClickListener
{
  final MoveDeskItemPreActivity activity;
  
  CancelClickListener(MoveDeskItemPreActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    activity.finish();
  }
}
