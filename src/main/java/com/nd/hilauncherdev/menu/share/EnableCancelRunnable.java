/*
 * onCreate posts this with a 6000 ms delay so the user can cancel the waiting dialog if no
 * screenshot reply arrives.
 */
package com.nd.hilauncherdev.menu.share;

class EnableCancelRunnable implements Runnable {
  final LauncherShareActivity activity;

  EnableCancelRunnable(LauncherShareActivity activity) {
    this.activity = activity;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Runnable#run()
   */
  @Override
  public void run() {
    activity.progressDialog.setCancelable(true);
  }
}
