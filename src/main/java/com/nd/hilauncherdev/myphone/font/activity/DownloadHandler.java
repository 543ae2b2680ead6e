/*
 * Handles download events for the font detail screen. Message 1 sets the info view to state 4.
 * Message 2 marks the current item as state 4, shows a success toast with the resource name from
 * obj and posts message 1. Message 3 shows the downloading text.
 */
package com.nd.hilauncherdev.myphone.font.activity;

import android.os.Handler;
import android.os.Message;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.font.helper.FontUtils;

class DownloadHandler extends Handler {
    final FontNetInfoActivity activity;

    DownloadHandler(FontNetInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.activity.netInfoView.applyState(4);
                break;
            case 2:
                this.activity.currentItem.setState(4);
                String resName = (String) message.obj;
                FontUtils.showToast(resName + this.activity.getString(R.string.myphone_download_success));
                // Posting 1 moves the view update to a later pass of the handler's message loop.
                sendEmptyMessage(1);
                break;
            case 3:
                FontUtils.showToast(this.activity.downloadingText);
                break;
        }

    }
}
