/*
 * Positive-button handler of the silent-install prompt. It closes the dialog and records that the
 * prompt was shown. Silent install is turned on only when ActivityUtils reports the package
 * installer available; otherwise a failure toast appears and the setting stays as it was.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadInfoUtils;

class SilentInstallOpenListener implements DialogInterface.OnClickListener {
    private final Context context;

    SilentInstallOpenListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        DownloadInfoUtils.markSilentInstallTipShown(this.context);
        if (!ActivityUtils.isPackageInstallerAvailable(this.context)) {
            ToastNotifier.showToast(this.context, this.context.getString(R.string.settings_advanced_silent_install_open_failed));
        } else {
            DownloadInfoUtils.setSilentInstall(this.context, true);
        }
    }
}
