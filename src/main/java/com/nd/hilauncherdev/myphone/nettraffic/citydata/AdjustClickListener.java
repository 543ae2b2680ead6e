/*
 * Handles the adjust button: it passes the input field's current text and the dialog reference to
 * the adjust callback, and leaves the dialog open.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.view.View;
import android.widget.EditText;

class AdjustClickListener implements View.OnClickListener {
	final AlarmDialog dialog;
	private final InputCallback callback;
	private final EditText content;

	AdjustClickListener(AlarmDialog alarmDialog,
			InputCallback adjustCallback, EditText content) {
		this.dialog = alarmDialog;
		this.callback = adjustCallback;
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		// dialogRef is read at click time, so it already holds the value that onCreate set.
		this.callback.onInput(this.content.getText().toString(), dialog.dialogRef);
	}

}
