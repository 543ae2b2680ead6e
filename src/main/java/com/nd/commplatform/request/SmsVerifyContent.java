/*
 * Builds a phone field with a send button and a cancel button. resend checks the trimmed number,
 * disables the send button, raises the loading depth and asks SdkCore for a phone code, with an
 * SmsCodeCallback given this page. Showing the page changes nothing.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Asks the server to text a check code to the account's phone, to reset its password.
 */
public class SmsVerifyContent extends NdFrameInnerContent {

	EditText phoneInput;

	View sendButton;

	public SmsVerifyContent(Context context) {
		super(context);
	}

	final void resend() {
		String phone = phoneInput.getText().toString().trim();
		// Empty input, or input made only of spaces, shows the ReqPhone error and leaves the
		// button enabled.
		if (phone.length() == 0) {
			ErrorDialog.show(getContext(), StringIds.ReqPhone);
			return;
		}
		// No code in this class enables the button again.
		sendButton.setEnabled(false);
		updateLoadingDepth(true);
		SdkCore.getInstance().requestPhoneCode(phone, getContext(), addDefaultCall(new SmsCodeCallback(this)));
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return PageBuilder.column(getContext());
	}

	@Override
	protected void onContentViewCreated(View contentView) {
		LinearLayout column = (LinearLayout) contentView;
		phoneInput = PageBuilder.input(column, StringIds.ReqPhone, false);
		sendButton = PageBuilder.button(column, StringIds.sendCode, new RetryClickListener(this));
		PageBuilder.button(column, StringIds.cancelButton, new PromptClickListenerB(this));
	}

	@Override
	protected void onShowContent(boolean animated, int delay) {
	}

	@Override
	protected void initContent() {
		titleVisible = true;
		showLeftButton = true;
		title = getContext().getString(StringIds.ChangePwdTitle);
		showRightButton = false;
	}
}
