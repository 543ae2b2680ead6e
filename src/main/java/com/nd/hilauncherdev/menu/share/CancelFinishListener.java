/*
 * Cancel listener for the activity's progress dialog that closes the activity only while
 * finishOnCancel is still true.
 */
package com.nd.hilauncherdev.menu.share;

import android.content.DialogInterface;

class CancelFinishListener implements DialogInterface.OnCancelListener {
  final LauncherShareActivity activity;

  CancelFinishListener(LauncherShareActivity activity) {
    this.activity = activity;
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
   */
  @Override
  public void onCancel(DialogInterface dialog) {
    // finishOnCancel starts true and onNewIntent clears it, so only cancelling the first
    // screenshot wait ends the screen.
    if (activity.finishOnCancel) {
      activity.finish();
    }
  }
}
