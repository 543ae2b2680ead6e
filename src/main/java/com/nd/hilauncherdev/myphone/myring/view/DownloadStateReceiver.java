/*
 * Broadcast receiver that asks its MyPhoneNumIcon to redraw for every intent it receives. The
 * redraw makes onDraw re-query the unfinished-download count.
 */
package com.nd.hilauncherdev.myphone.myring.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadStateReceiver extends BroadcastReceiver {
    final MyPhoneNumIcon icon;

    DownloadStateReceiver(MyPhoneNumIcon numIcon){
      icon = numIcon;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //刷新标签数字
        icon.postInvalidate();
    }
}
