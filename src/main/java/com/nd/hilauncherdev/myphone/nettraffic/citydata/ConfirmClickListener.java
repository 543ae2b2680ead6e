/*
 * Handles the confirm button: it sends the input field's current text and the dialog reference to
 * the confirm callback, and the dialog stays open unless that callback dismisses it.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.view.View;
import android.widget.EditText;

class ConfirmClickListener implements View.OnClickListener {
	final AlarmDialog dialog;
	private final InputCallback callback;
	private final EditText input;

	ConfirmClickListener(AlarmDialog alarmDialog, InputCallback callback,EditText input) {
		this.dialog = alarmDialog;
		this.callback = callback;
		this.input =input;
	}

	@Override
	public void onClick(View v) {
		
		this.callback.onInput(this.input.getText().toString(),dialog.dialogRef);
		
	}

}
