/*
 * Click handler that opens DownloadActivity from the search screen. The starting intent carries
 * the integer extra type set to 2.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.content.Intent;
import android.view.View;

class OpenDownloadClickListener implements View.OnClickListener {
    final OnlineSearchRingActivity activity;

    OpenDownloadClickListener(OnlineSearchRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DownloadActivity.class);
        intent.putExtra("type", 2);
        activity.startActivity(intent);
    }
}
