/*
 * Handles the message that ends a delete in MyPhoneLocalImagePreviewActivity. It closes the
 * progress dialog if one is showing, shows a success toast and calls showPrevious. It then sends
 * the local-wallpaper notify broadcast, which LocalWallpaperReceiver answers by reloading the
 * list.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.mytheme.remote.ToastUtils;

/**
 * Built with the implicit no-argument Handler constructor, so messages run on the looper of the
 * thread that creates it.
 */
class DeleteResultHandler extends Handler {
    final MyPhoneLocalImagePreviewActivity activity;

    DeleteResultHandler(MyPhoneLocalImagePreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Overriding dispatchMessage means every message gets the same steps, whatever its what or
     * data.
     */
    public void dispatchMessage(Message msg) {
        if ((activity.progressDialog != null) && (activity.progressDialog.isShowing())) {
            activity.progressDialog.dismiss();
        }
        ToastUtils.show(activity.context, R.string.myphone_delete_success);
        activity.showPrevious();
        activity.sendBroadcast(new Intent("com.nd.hilauncherdev.myphone.mytheme.wallpaper.localWallpaperNotify"));
    }
}
