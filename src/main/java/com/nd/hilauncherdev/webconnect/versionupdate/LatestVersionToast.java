/*
 * Runnable that UpdateChecker posts to its handler to show, on that handler's thread, a short
 * toast saying the installed version is already the latest.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.widget.Toast;

class LatestVersionToast implements Runnable {
    private final Context context;
    LatestVersionToast(Context context) {
        this.context = context;
    }

    public void run() {
        Toast.makeText(this.context,
                R.string.soft_update_toast_latest_version, Toast.LENGTH_SHORT).show();
    }
}
