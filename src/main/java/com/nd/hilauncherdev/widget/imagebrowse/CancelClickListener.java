/*
 * Click handler for the source menu's cancel button; it closes the owning ImageSourceDialog's
 * dialog, which in turn fires its dismiss listener.
 */
package com.nd.hilauncherdev.widget.imagebrowse;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {

    final ImageSourceDialog owner;

    CancelClickListener(ImageSourceDialog sourceDialog) {
        owner = sourceDialog;
    }

    @Override
    public void onClick(View v) {
        this.owner.dialog.dismiss();
    }
}
