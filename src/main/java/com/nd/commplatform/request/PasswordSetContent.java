/*
 * Lets the user enter a phone number, request a texted check code for it, and send that code back
 * to verify the number. sendCode and submitReset each check their own input, disable their own
 * button and raise the loading depth before calling SdkCore, with a callback that is given this
 * page. onResetDone shows the countdown text and starts the countdown handler, which was also
 * given this page. The views are created in onContentViewCreated, so none of these methods may run
 * before it.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Binds a phone to the signed-in account: a check code is texted to the phone, and the code sent
 * back confirms the binding.
 */
public class PasswordSetContent extends NdFrameInnerContent {

	EditText phoneInput;
	EditText codeInput;
	View sendButton;
	View submitButton;
	TextView countdownText;
	/**
	 * Seconds of the resend countdown; it starts at 40 and no method of this class changes it.
	 */
	int countdownSeconds = 40;
	Handler countdownHandler = new CountdownHandler(this);

	public PasswordSetContent(Context context) {
		super(context);
	}

	/**
	 * A null field is skipped rather than throwing.
	 */
	static void clearField(EditText field) {
		if (field != null)
			field.setText("");
	}

	/** Shows the outcome; closing it closes the page too when the binding succeeded. */
	static void showResultDialog(PasswordSetContent content, boolean success, String title, String message) {
		AlertDialog dialog = new AlertDialog.Builder(content.getContext()).setTitle(title).setMessage(message)
				.setPositiveButton(StringIds.confirm, new ConfirmDialogListener(content, success)).create();
		dialog.setOnKeyListener(new BackKeyListener(content));
		// Touches outside the dialog don't cancel it, so it ends through its button or its key
		// listener.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private String phone() {
		// Trimmed, so input made only of spaces counts as empty in the checks below.
		return phoneInput.getText().toString().trim();
	}

	final void sendCode() {
		// An empty number shows the ReqPhone error and sends nothing, and the button stays
		// enabled.
		if (phone().length() == 0) {
			ErrorDialog.show(getContext(), StringIds.ReqPhone);
			return;
		}
		// Disabled before the request so that a second tap can't send again; no code in this class
		// enables it again.
		sendButton.setEnabled(false);
		updateLoadingDepth(true);
		// phone() is read again here, so the number sent is the trimmed text as it is at this
		// moment.
		SdkCore.getInstance().requestPhoneCode(phone(), getContext(), addDefaultCall(new ResetResultCallback(this)));
	}

	/** The code was sent: the button waits out the countdown before it can send again. */
	final void onResetDone() {
		sendButton.setEnabled(false);
		countdownText.setVisibility(View.VISIBLE);
		// Message 0, with no delay, starts the countdown in the handler.
		countdownHandler.sendEmptyMessage(0);
	}

	final void submitReset() {
		String code = codeInput.getText().toString().trim();
		// An empty code shows the ReqPhoneCode error and leaves the submit button enabled.
		if (code.length() == 0) {
			ErrorDialog.show(getContext(), StringIds.ReqPhoneCode);
			return;
		}
		submitButton.setEnabled(false);
		updateLoadingDepth(true);
		// The phone is read when the call is made and goes to both the request and the callback.
		SdkCore.getInstance().requestVerifyCode(phone(), code, getContext(),
				addDefaultCall(new ChangePasswordCallback(this, phone())));
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return PageBuilder.column(getContext());
	}

	@Override
	protected void onContentViewCreated(View contentView) {
		LinearLayout column = (LinearLayout) contentView;
		// The order of the adds is the order on screen: phone, send, countdown, code, confirm,
		// cancel.
		phoneInput = PageBuilder.input(column, StringIds.ReqPhone, false);
		sendButton = PageBuilder.button(column, StringIds.sendCode, new RetryClickListenerB(this));
		countdownText = PageBuilder.text(column, "");
		// INVISIBLE rather than GONE keeps the countdown's space, so the fields below don't shift
		// when it appears.
		countdownText.setVisibility(View.INVISIBLE);
		codeInput = PageBuilder.input(column, StringIds.ReqPhoneCode, false);
		submitButton = PageBuilder.button(column, StringIds.confirmButton, new SubmitClickListener(this));
		PageBuilder.button(column, StringIds.cancelButton, new CloseClickListenerD(this));
	}

	/** The phone given on the page before is the one the code goes to. */
	@Override
	protected void onShowContent(boolean animated, int delay) {
		// Only an animated show with a known bind phone fills the field; otherwise the field keeps
		// its text.
		if (animated && PhoneBindManager.getBindPhone() != null)
			phoneInput.setText(PhoneBindManager.getBindPhone());
	}

	@Override
	protected void initContent() {
		titleVisible = true;
		showLeftButton = true;
		title = getContext().getString(StringIds.titleVerifyPhone);
		showRightButton = false;
	}
}
