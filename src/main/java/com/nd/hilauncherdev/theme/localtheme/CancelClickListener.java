package com.nd.hilauncherdev.theme.localtheme;

import android.content.DialogInterface;

/**
 * Cancel button of the quick-switch prompt; it clears the flag so a later shake can prompt again.
 */
class CancelClickListener  implements DialogInterface.OnClickListener {
    final LocalThemeStore manager;
    
    CancelClickListener(LocalThemeStore localThemeStore) {
        this.manager = localThemeStore;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface,
            int paramInt) {
        paramDialogInterface.dismiss();
        manager.isDialogShowing = false;
    }

}
