/*
 * Handles back-key or outside cancellation of the store's quick-theme dialog. It dismisses the
 * dialog and clears the flag that guards re-showing it.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.DialogInterface;

class DismissCancelListener  implements DialogInterface.OnCancelListener {
    final LocalThemeStore manager;
    
    DismissCancelListener(LocalThemeStore store) {
        this.manager = store;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        manager.isDialogShowing = false;
    }

}
