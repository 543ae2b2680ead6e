/*
 * Negative-button handler for the adapter's no-root dialog. It only dismisses the dialog, and
 * pendingPackageName stays set until the next tap overwrites it.
 */
package com.nd.hilauncherdev.safecenter;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final BootOptimizeAdapter owner;

    CancelClickListener(BootOptimizeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
