/*
 * Share-button task: it builds the pictures, reports the result to ShareHandler and sends each
 * produced file to the media scanner.
 */
package com.nd.hilauncherdev.menu.share;

import java.util.Iterator;

class ShareScreenshotsTask implements Runnable {
  final LauncherShareActivity activity;

  ShareScreenshotsTask(LauncherShareActivity activity) {
    this.activity = activity;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Runnable#run()
   */
  @Override
  public void run() {
    if (activity.generateScreenshots(false)) {
      // The toast is requested before the scans start, and each scan finishes later.
      activity.messageHandler
          .sendEmptyMessage(2);
      if (activity.filePaths != null) {
        Iterator fileIterator = activity.filePaths.iterator();
        while (fileIterator.hasNext()) {
          // Each element is cast to String, so a non-String element would throw
          // ClassCastException.
          String filePath = (String) fileIterator.next();
          MediaScanClient mediaScanClient = new MediaScanClient(
              activity,
              activity.context, filePath);
          mediaScanClient.connectScanner();
        }
      }
    } else {
      // Code 1 shows the save-error toast and dismisses the dialog.
      activity.messageHandler
          .sendEmptyMessage(1);
    }
  }
}
