/*
 * Dialog button handler that only closes its dialog; the delete confirmation uses it for its
 * second listener.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final FavoriteSiteItemClickListener owner;

    DialogDismissListener(final FavoriteSiteItemClickListener owner) {
        this.owner = owner;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

}
