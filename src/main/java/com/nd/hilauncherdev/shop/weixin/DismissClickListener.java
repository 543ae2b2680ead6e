/*
 * Click handler for the chooser's cancel control; it closes the dialog without reporting any
 * selection to the listener.
 */
package com.nd.hilauncherdev.shop.weixin;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ChooserDialog dialog;

	DismissClickListener(ChooserDialog dialog){
		this.dialog = dialog;
	}

    public void onClick(View v) {
    	dialog.dismiss();

    }
}
