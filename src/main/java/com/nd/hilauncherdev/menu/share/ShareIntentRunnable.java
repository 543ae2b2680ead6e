package com.nd.hilauncherdev.menu.share;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.nd.hilauncherdev.webconnect.ServerUrls;

class ShareIntentRunnable implements Runnable {
  final PrepareShareRunnable prepareTask;
  private final Resources resources;
  private final String shareText;

  ShareIntentRunnable(PrepareShareRunnable prepareTask, Resources resources,
      String shareText) {
    this.prepareTask = prepareTask;
    this.resources = resources;
    this.shareText = shareText;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Runnable#run()
   */
  @Override
  public void run() {
    // Checked again because the user may have cancelled while the text was being prepared; then no
    // chooser opens.
    if (!prepareTask.activity.progressDialog.isShowing()) {
      return;
    }
    prepareTask.activity.progressDialog.dismiss();
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("image/*");
    // sms_body always uses the fixed share_msg text, while EXTRA_TEXT carries the chosen
    // shareText.
    shareIntent.putExtra("sms_body",
        resources.getString(R.string.share_msg, ServerUrls.apkDownloadUrl));
    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
    shareIntent.putExtra(Intent.EXTRA_SUBJECT,
        resources.getString(R.string.share_title));
    shareIntent.putExtra(Intent.EXTRA_STREAM,
        Uri.parse("file://" + prepareTask.activity.picturePath));
    prepareTask.activity.startActivity(Intent.createChooser(shareIntent,
        resources.getString(R.string.share_menu)));
  }
}
