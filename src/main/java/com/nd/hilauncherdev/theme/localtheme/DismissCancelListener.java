package com.nd.hilauncherdev.theme.localtheme;

import android.content.DialogInterface;

/**
 * Handles back or outside-touch cancel, which skips the button listeners, so the flag is still
 * cleared.
 */
class DismissCancelListener  implements DialogInterface.OnCancelListener {
    final LocalThemeStore manager;
    
    DismissCancelListener(LocalThemeStore localThemeStore) {
        this.manager = localThemeStore;
    }

    @Override
    public void onCancel(DialogInterface paramDialogInterface) {
        paramDialogInterface.dismiss();
        manager.isDialogShowing = false;
    }

}
