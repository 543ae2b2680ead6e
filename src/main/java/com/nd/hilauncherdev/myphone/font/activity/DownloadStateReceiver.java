/*
 * Turns download broadcasts into state codes on the font detail screen's current item and info
 * view. Start sets state 1 and asks the handler for the downloading toast. Parse sets state 5 only
 * while FontStateHolder is not enabled. Finish passes the resource name to the handler as message
 * 2, and error sets state 6 or 0.
 */
package com.nd.hilauncherdev.myphone.font.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.nd.hilauncherdev.myphone.font.preferences.FontStateHolder;

class DownloadStateReceiver extends BroadcastReceiver {
    final FontNetInfoActivity activity;

    DownloadStateReceiver(FontNetInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // currentItem is refreshed from the view on every broadcast, so these setState calls and
        // DownloadHandler's message 2 act on the font shown now.
        activity.currentItem = activity.netInfoView.getFont();
        if (action.equals("com.nd.android.action.ACTION_DOWNLOAD_START_STATE")) {
            activity.currentItem.setState(1);
            activity.netInfoView.applyState(1);
            activity.handler.sendEmptyMessage(3);
        } else if ("com.nd.android.action.ACTION_DOWNLOAD_PARSE_STATE".equals(action)) {
            if (!FontStateHolder.getInstance().isEnabled()) {
                activity.currentItem.setState(5);
                activity.netInfoView.applyState(5);
            }
        } else if ("com.nd.android.action.ACTION_DOWNLOAD_FINISH_STATE".equals(action)) {
            String resName = intent.getStringExtra("resName");
            // Completion goes through the handler, so its state change and toast run in the
            // handler's message loop, not here.
            Message message = new Message();
            message.what = 2;
            message.obj = resName;
            activity.handler.sendMessage(message);
        } else if ("com.nd.android.action.ACTION_DOWNLOAD_ERROR_STATE".equals(action)) {
            // A count of exactly 1 gives error state 6; any other count, such as 0 or 2, resets
            // the item to state 0.
            if (activity.currentItem.getCount() == 1) {
                activity.currentItem.setState(6);
                activity.netInfoView.applyState(6);
            } else {
                activity.currentItem.setState(0);
                activity.netInfoView.applyState(0);
            }
        }
    }
}
