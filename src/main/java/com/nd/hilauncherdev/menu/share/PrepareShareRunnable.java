/*
 * Runs on a background thread to pick the share message, then moves building and starting the
 * share intent to the main thread.
 */
package com.nd.hilauncherdev.menu.share;

import com.nd.android.pandahome.hd.R;

import android.content.res.Resources;

import com.nd.hilauncherdev.kitset.analytics.ShareTextProvider;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.webconnect.ServerUrls;

class PrepareShareRunnable implements Runnable {
  final LauncherShareActivity activity;

  PrepareShareRunnable(LauncherShareActivity activity) {
    this.activity = activity;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Runnable#run()
   */
  @Override
  public void run() {
    Resources resources = activity.getResources();
    String shareText = ShareTextProvider.getShareText(activity.context);
    // If ShareTextProvider gives nothing, the message falls back to share_msg filled with the
    // download URL.
    if (StringUtils.isEmpty(shareText)) {
      shareText = resources.getString(R.string.share_msg,
          ServerUrls.apkDownloadUrl);
    }
    // messageHandler uses the main looper, so ShareIntentRunnable runs on the UI thread.
    activity.messageHandler.post(new ShareIntentRunnable(this, resources,
        shareText));
  }
}
