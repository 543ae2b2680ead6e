/*
 * Passes download broadcasts to the grid's adapter as a URL, a state and a progress value,
 * ignoring intents without a URL and doing nothing while no adapter exists.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadProgressReceiver extends BroadcastReceiver {

    final ThemeAppSoftsView view;

    DownloadProgressReceiver(ThemeAppSoftsView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String downloadUrl = intent.getStringExtra("download_url");
        if (downloadUrl == null) {
            return;
        }
        
        // A missing state extra defaults to 6, the failed/retry state, and a missing progress to
        // 0.
        int state = intent.getIntExtra("state", 6);
        int progress = intent.getIntExtra("progress", 0);
        if (this.view.adapter != null) {
            this.view.adapter.updateState(downloadUrl, state, progress);
        }
    }

}
