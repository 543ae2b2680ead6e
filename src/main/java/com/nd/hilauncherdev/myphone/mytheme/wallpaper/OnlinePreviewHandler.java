/*
 * Message handler for the online preview. Every message first refreshes the title, size and
 * download count, then shows either the preview or an error state, depending on bitmapReady. The
 * message code then picks the follow-up: 1 and 2 start downloadWallpaper once the bitmap is ready,
 * 100 and 102 report a finished copy (102 also opens the editor dialog), and 101 shows a failure
 * toast. Every message ends by dismissing the progress dialog if it is showing.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import android.view.Gravity;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

class OnlinePreviewHandler extends Handler {
    OnlinePreviewHandler(MyPhoneOnlineImagePreviewActivity param) {
        this.activity = param;
    }

    public void handleMessage(Message message) {
        String title = this.activity.currentWallpaper.name;
        // A null or blank name falls back to a placeholder string resource.
        if ((title == null) || (title.trim().length() == 0)) {
            title = this.activity.context.getResources().getString(R.string.myphone_online_wallpaper_no_displayName);
        }
        activity.headerView.setTitle(title);
        activity.sizeText
                .setText(this.activity.getResources().getString(R.string.myhone_wp_size) + ":"
                        + activity.currentWallpaper.size);
        if (StringUtils.isAllEmpty(new String[]{activity.currentWallpaper.downloadCount})) {
            // The size text is centered when there is no download count.
            activity.sizeText.setGravity(Gravity.CENTER);
            activity.downloadCountText.setVisibility(View.GONE);
        } else {
            activity.downloadCountText
                    .setText(this.activity.getResources().getString(R.string.myhone_wp_dowload_count) + ":"
                            + activity.currentWallpaper.downloadCount);
        }

        // When the download failed, both the apply and download bars are hidden. With no SD card
        // the info view is shown; otherwise the tip view appears with a network toast. The preview
        // image is cleared in both cases.
        if (!activity.bitmapReady) {
            this.activity.applyLayout.setVisibility(View.GONE);
            activity.downloadLayout.setVisibility(View.GONE);
            if (!StorageUtil.isSdCardAvailable()) {
                this.activity.infoView.setVisibility(View.VISIBLE);
            } else {
                this.activity.tipView.setVisibility(View.VISIBLE);
                Toast.makeText(this.activity.getApplicationContext(),
                        this.activity.context.getResources().getString(R.string.myphone_hint_network_break),
                        Toast.LENGTH_SHORT).show();
            }
            activity.previewImage.setImageDrawable(null);
        } else {
            activity.updateButtons();
            activity.tipView.setVisibility(View.GONE);
            activity.previewImage.setImageBitmap(this.activity.currentBitmap);
            // Codes 1 and 2 lead to downloadWallpaper(false) and downloadWallpaper(true), and only
            // when the bitmap is ready.
            if (message.what == 1) {
                activity.downloadWallpaper(false);
            } else if (message.what == 2) {
                activity.downloadWallpaper(true);
            }
        }

        // Copy results are handled after the refresh above, whatever bitmapReady is.
        if (message.what == 100) {
            activity.onDownloadSuccess();
        } else if (message.what == 101) {
            Toast.makeText(this.activity.context,
                    this.activity.context.getResources().getString(R.string.myphone_download_fail), Toast.LENGTH_SHORT).show();
        } else if (message.what == 102) {
            activity.onDownloadSuccess();
            activity.showEditorDialog();
        }

        // Runs for every message code, so any message closes an open progress dialog.
        if ((activity.progressDialog != null) && (activity.progressDialog.isShowing())) {
            activity.progressDialog.dismiss();
        }
    }

    final MyPhoneOnlineImagePreviewActivity activity;
}
