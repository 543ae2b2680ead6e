/*
 * Dialog button listener that only dismisses the dialog it belongs to.
 */
package com.nd.hilauncherdev.myphone.myfile.thumb;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
