/*
 * Negative-button handler of the silent-install prompt: it closes the dialog, records that the
 * prompt was shown and turns silent install off.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadInfoUtils;

class SilentInstallCancelListener implements DialogInterface.OnClickListener {
    private final Context context;

    SilentInstallCancelListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        DownloadInfoUtils.markSilentInstallTipShown(this.context);
        DownloadInfoUtils.setSilentInstall(this.context, false);
    }
}
