/*
 * The header view's back button uses this listener; a click finishes the activity at once, without
 * the storage and selection checks in onClick.
 */
package com.nd.hilauncherdev.menu.share;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
  final LauncherShareActivity activity;

  FinishClickListener(LauncherShareActivity activity) {
    this.activity = activity;
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
