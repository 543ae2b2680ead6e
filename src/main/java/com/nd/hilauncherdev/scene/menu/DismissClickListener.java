/*
 * Button handler that only closes the dialog it was clicked in; the held menu reference and the
 * button index are not used.
 */
package com.nd.hilauncherdev.scene.menu;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final SceneMenu manager;

    DismissClickListener(SceneMenu manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
