/*
 * Positive-button handler for the no-root dialog. It requests uninstall of the package that
 * ToggleBootClickListener stored in pendingPackageName.
 */
package com.nd.hilauncherdev.safecenter;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;

class UninstallClickListener implements DialogInterface.OnClickListener {

    final BootOptimizeAdapter owner;

    UninstallClickListener(BootOptimizeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppLauncherUtils.uninstallPackage(owner.context, owner.pendingPackageName);
    }
}
