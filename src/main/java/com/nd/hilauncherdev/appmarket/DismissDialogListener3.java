/*
 * Dialog button handler that only dismisses the dialog, whatever button was pressed.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
