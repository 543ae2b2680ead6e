/*
 * Runnable that UpdateChecker posts to its handler when no network is available; it shows a short
 * no-network toast on the handler's thread.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.widget.Toast;

class NoNetworkToast implements Runnable {
    private final Context context;
    NoNetworkToast(Context context) {
        this.context = context;
    }

    public void run() {
        Toast.makeText(this.context, R.string.soft_update_toast_no_network,
                Toast.LENGTH_SHORT).show();
    }
}
