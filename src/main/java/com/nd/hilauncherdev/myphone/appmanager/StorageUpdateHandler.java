/*
 * Main-thread handler for the main activity's storage display. Message 0 updates the phone text
 * and bar, and message 1 updates the SD ones. Each message carries a StorageInfo in obj, which
 * getSizeText formats, and the used percent in arg1, which the bar animates to.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.os.Handler;
import android.os.Message;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.appmanager.ops.AppManagerUtils;

class StorageUpdateHandler extends Handler {
    final AppManagerMainActivity activity;

    StorageUpdateHandler(AppManagerMainActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.phoneStorageText.setText(String.format(activity.context.getString(R.string.appmanager_phone_storge), sizeText((StorageInfo) msg.obj)));
                activity.phoneStorageBar.setPercentAnimated(msg.arg1, true);
                break;
            case 1:
                activity.sdStorageText.setText(String.format(activity.context.getString(R.string.appmanager_phone_sdstorge), sizeText((StorageInfo) msg.obj)));
                activity.sdStorageBar.setPercentAnimated(msg.arg1, true);
                break;
        }
    }

    /**
     * The formatting is delegated to AppManagerUtils, using the activity's context for resources.
     */
    private String sizeText(StorageInfo info) {
        return AppManagerUtils.getSizeText(activity.context, info);
    }
}
