/*
 * Finishes the activity when the close button is pressed; this listener saves or undoes nothing.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.view.View;

/**
 * 关闭按键监听者
 *
 */
class CloseClickListener implements View.OnClickListener
{
  final MoveDeskItemPreActivity activity;
  
  CloseClickListener(MoveDeskItemPreActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    activity.finish();
  }
}
