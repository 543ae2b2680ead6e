/*
 * Builds the input dialog in onCreate: a title, an optional description, one text field, confirm
 * and cancel buttons, and an optional adjust button. Confirm and adjust hand the field's text and
 * this dialog to their callbacks, which must dismiss it themselves; only cancel dismisses it
 * directly.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

class AlarmDialog extends Dialog {
	private final int descRes;
	private final String hint;
	private final InputCallback confirmCallback;
	private final InputCallback adjustCallback;
	private final int titleRes;
	Dialog dialogRef;

	/**
	 * The fifth argument becomes the adjust callback and the sixth the confirm callback;
	 * DialogFactory passes them in that order.
	 */
	AlarmDialog(Context context, int themeResId, int title, int desc,
			String hint, InputCallback callback, InputCallback callback2) {
		super(context, themeResId);
		this.titleRes = title;
		this.descRes = desc;
		this.hint = hint;
		this.adjustCallback = callback;
		this.confirmCallback = callback2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.net_traffic_alarm_dialog);

		TextView title = (TextView) findViewById(R.id.dialog_title);
		title.setText(titleRes);

		TextView desc = (TextView) findViewById(R.id.dialog_desc);
		// -1 means no description, so the view is hidden rather than given a resource id with
		// setText.
		if (descRes == -1) {
			desc.setVisibility(View.GONE);
		} else {
			desc.setText(descRes);
		}

		EditText content = (EditText) findViewById(R.id.dialog_content);
		content.setHint(hint);

		// Set before the listeners are attached, so any click passes a non-null reference to the
		// callbacks.
		dialogRef = this;

		findViewById(R.id.dialog_confirm).setOnClickListener(
				new ConfirmClickListener(this, confirmCallback, content));

		findViewById(R.id.dialog_cancel).setOnClickListener(
				new CancelClickListener(this));

		// The adjust button and its divider are made visible and wired only when an adjust
		// callback exists; otherwise they keep the visibility the layout gives them.
		if (adjustCallback != null) {
			View ajust = findViewById(R.id.dialog_ajust);
			View landspace = findViewById(R.id.dialog_ver_line);

			ajust.setVisibility(View.VISIBLE);
			landspace.setVisibility(View.VISIBLE);

			ajust.setOnClickListener(new AdjustClickListener(this, adjustCallback, content));
		}

	}

}
