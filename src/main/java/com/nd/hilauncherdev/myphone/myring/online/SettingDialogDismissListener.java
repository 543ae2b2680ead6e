/*
 * On dismissal of the ring settings dialog, redraws the local ring list if its adapter exists, so
 * marks for rings just set are shown.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.content.DialogInterface;

class SettingDialogDismissListener implements DialogInterface.OnDismissListener {
    final RingActionClickListener parent;

    SettingDialogDismissListener(RingActionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (LocalRingView.ringAdapter != null) {
            LocalRingView.ringAdapter.notifyDataSetChanged();
        }
    }
}
