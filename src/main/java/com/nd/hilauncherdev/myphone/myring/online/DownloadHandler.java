/*
 * Redraws the download screen's list for every message, then acts on the code. Code 2 shows a
 * delete-success toast, and code 4 posts the activity's refresh task again after one second.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

class DownloadHandler extends Handler {
    final DownloadActivity activity;

    DownloadHandler(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // Overriding dispatchMessage makes this run for every message, after any callback or
        // handleMessage.
        activity.adapter.notifyDataSetChanged();
        if (msg.what == 2) {
            Toast.makeText(activity, activity.getString(R.string.myphone_delete_success), Toast.LENGTH_LONG).show();
        } else if (msg.what == 4) {
            activity.uiHandler.postDelayed(activity.refreshTask, 1000);
        }
    }
}
