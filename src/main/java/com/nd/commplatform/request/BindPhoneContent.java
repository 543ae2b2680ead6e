/*
 * Builds a column page with a phone field and four buttons. The next-step button saves the trimmed
 * number in PhoneBindManager and opens page 4008; cancel and later use their own close listeners.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Asks for the phone to bind to the account, then goes on to confirm it by a texted code.
 */
public class BindPhoneContent extends NdFrameInnerContent {

	EditText phoneInput;

	public BindPhoneContent(Context context) {
		super(context);
	}

	public static void show(Context context, MessageData data) {
		// Shows this page by starting the control center at page 4000 and handing the data on.
		FrameFacade.startControlCenter(context, -1, 4000, data);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return PageBuilder.column(getContext());
	}

	@Override
	protected void onContentViewCreated(View contentView) {
		LinearLayout column = (LinearLayout) contentView;
		phoneInput = PageBuilder.input(column, StringIds.ReqPhone, false);
		PageBuilder.button(column, StringIds.clearInput, new ClearFieldClickListener(this));
		PageBuilder.button(column, StringIds.nextStep, new View.OnClickListener() {
			public void onClick(View v) {
				// Only whitespace counts as empty. " 123 " passes and is stored as "123", while "
				// " shows the ReqPhone message and stays on the page.
				if (phoneInput.getText().toString().trim().length() == 0) {
					ErrorDialog.show(getContext(), StringIds.ReqPhone);
					return;
				}
				PhoneBindManager.setBindPhone(phoneInput.getText().toString().trim());
				FrameFacade.openContent(4008, null);
			}
		});
		PageBuilder.button(column, StringIds.cancelButton, new CloseClickListenerB(this));
		PageBuilder.button(column, StringIds.laterButton, new CloseClickListenerC(this));
	}

	@Override
	protected void onShowContent(boolean animated, int delay) {
	}

	@Override
	protected void initContent() {
		// The top bar shows the verify-phone title and a left button, but no right one.
		titleVisible = true;
		showLeftButton = true;
		title = getContext().getString(StringIds.titleVerifyPhone);
		showRightButton = false;
	}
}
