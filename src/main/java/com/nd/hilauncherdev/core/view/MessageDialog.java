/*
 * Builds the common dialog layout, hides its icon and custom area, fills the title and message,
 * wires the buttons to itself and shows itself at the end of the constructor. Callers therefore
 * only construct it. onClick dismisses first and then forwards the tap to the matching listener. A
 * null listener makes that button only close the dialog.
 */
package com.nd.hilauncherdev.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

/**
 * 创建后立即显示的提示框：标题、内容、确定和取消按钮，点击任一按钮后关闭
 */
public class MessageDialog extends Dialog implements View.OnClickListener {

	private final View.OnClickListener positiveListener;
	private final View.OnClickListener negativeListener;

	public MessageDialog(Context context, String title, String message, View.OnClickListener positiveListener,
			View.OnClickListener negativeListener) {
		// Shows both buttons.
		this(context, title, message, positiveListener, negativeListener, false);
	}

	/**
	 * @param onlyConfirm 为true时只有确定按钮
	 */
	public MessageDialog(Context context, String title, String message, View.OnClickListener positiveListener,
			View.OnClickListener negativeListener, boolean onlyConfirm) {
		super(context, R.style.Dialog);
		this.positiveListener = positiveListener;
		this.negativeListener = negativeListener;
		setContentView(R.layout.common_dialog_layout);
		findViewById(R.id.common_dialog_top_icon).setVisibility(View.GONE);
		findViewById(R.id.common_dialog_custom_view_layout).setVisibility(View.GONE);
		((TextView) findViewById(R.id.common_dialog_top_title)).setText(title);
		((TextView) findViewById(R.id.common_dialog_content)).setText(message);
		Button positive = (Button) findViewById(R.id.positive_button);
		positive.setText(R.string.common_button_confirm);
		positive.setOnClickListener(this);
		Button negative = (Button) findViewById(R.id.negative_button);
		// With onlyConfirm, the cancel button is hidden and never gets this listener, so only
		// confirm can close the dialog from its buttons.
		if (onlyConfirm) {
			negative.setVisibility(View.GONE);
		} else {
			negative.setText(R.string.common_button_cancel);
			negative.setOnClickListener(this);
		}
		// Shown here, so construction must happen where a dialog can be displayed, such as on the
		// UI thread of a running activity.
		show();
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// Any id other than the confirm button goes to the negative listener; the clicked button
		// view is passed on.
		View.OnClickListener listener = v.getId() == R.id.positive_button ? positiveListener : negativeListener;
		if (listener != null)
			listener.onClick(v);
	}
}
