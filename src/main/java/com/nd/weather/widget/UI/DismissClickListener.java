/*
 * Dialog button listener that cancels the dialog and does nothing else; its body matches
 * CancelClickListener.
 */
package com.nd.weather.widget.UI;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
