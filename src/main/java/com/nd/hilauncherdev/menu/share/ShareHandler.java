/*
 * Turns result codes from the background tasks into toasts on the main thread and always closes
 * the progress dialog. ShareScreenshotsTask sends 1 and 2, and SaveScreenshotsTask sends 4.
 */
package com.nd.hilauncherdev.menu.share;

import com.nd.android.pandahome.hd.R;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.hilauncherdev.menu.share.paths.ShareConfig;

class ShareHandler extends Handler {
  final LauncherShareActivity activity;

  ShareHandler(LauncherShareActivity activity) {
    this.activity = activity;
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.os.Handler#handleMessage(android.os.Message)
   */
  @Override
  public void handleMessage(Message msg) {
    // message codes match requestSave, requestShare and requestAll of the activity
    switch (msg.what) {
    case 1:
      ToastNotifier.showToast(activity, R.string.share_screen_save_screen_error);
      break;
    // Success toast; the message is filled with ShareConfig.shareRootDir.
    case 2:
      ToastNotifier.showToast(
          activity.context,
          activity.getString(R.string.share_screen_share_success,
              ShareConfig.shareRootDir));
      break;
    case 4:
      ToastNotifier.showToast(activity, R.string.share_screen_get_screen_error);
      break;
    default:
      break;
    }
    // Runs for every code, unknown ones included, so any sent message ends the wait.
    activity.progressDialog.dismiss();
  }
}
