/*
 * When the dialog it is attached to is dismissed, clears the owning menu's applying flag, whatever
 * way the dialog was closed.
 */
package com.nd.hilauncherdev.scene.menu;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final SceneMenu manager;

    DialogDismissListener(SceneMenu manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        manager.applying = false;
    }

}
