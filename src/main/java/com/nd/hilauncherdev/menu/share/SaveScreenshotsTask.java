/*
 * Save-button task: on success it opens the share chooser, and the dialog is dismissed there.
 */
package com.nd.hilauncherdev.menu.share;

class SaveScreenshotsTask implements Runnable {
  final LauncherShareActivity activity;

  SaveScreenshotsTask(LauncherShareActivity activity) {
    this.activity = activity;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Runnable#run()
   */
  @Override
  public void run() {
    if (activity.generateScreenshots(true)) {
      activity.launchShareChooser();
    } else {
      // Code 4 makes ShareHandler show the get-screen error and dismiss the dialog.
      activity.messageHandler.sendEmptyMessage(4);
    }
  }
}
