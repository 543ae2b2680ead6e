/*
 * Dialog button listener that only cancels its dialog, ignoring which button was pressed.
 */
package com.nd.weather.widget.UI;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
