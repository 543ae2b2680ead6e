/*
 * Dialog button listener that runs an optional UpdateAction and then cancels the dialog, whichever
 * button was pressed.
 */
package com.nd.weather.widget.UI;

import android.content.DialogInterface;

final class ActionClickListener implements DialogInterface.OnClickListener {
	private final UpdateAction action;

	ActionClickListener(UpdateAction action) {
		this.action = action;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// With no action set, the click only cancels the dialog.
		if (this.action != null)
			this.action.execute();
		dialog.cancel();
	}

}
