/*
 * Handles the cancel button of the store's quick-theme dialog. It dismisses the dialog and clears
 * the store's dialog-showing flag so the prompt can appear again.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.DialogInterface;

class CancelClickListener  implements DialogInterface.OnClickListener {
    final LocalThemeStore manager;
    
    CancelClickListener(LocalThemeStore store) {
        this.manager = store;
    }

    @Override
    public void onClick(DialogInterface dialog,
            int which) {
        dialog.dismiss();
        manager.isDialogShowing = false;
    }

}
