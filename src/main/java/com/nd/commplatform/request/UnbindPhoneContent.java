/*
 * Shows the bound phone, a code field and four buttons. The confirm button checks that the code
 * isn't empty, raises the loading depth and calls PhoneBindManager.unbindPhone, whose listener
 * lowers the loading depth and shows a toast. The phone is read once, when the view is built.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Takes the bound phone off the account: the phone's check code confirms it.
 */
public class UnbindPhoneContent extends NdFrameInnerContent {

	EditText codeInput;

	public UnbindPhoneContent(Context context) {
		super(context);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return PageBuilder.column(getContext());
	}

	@Override
	protected void onContentViewCreated(View contentView) {
		LinearLayout column = (LinearLayout) contentView;
		String phone = PhoneBindManager.getBindPhone();
		// Read when the view is built, so a phone bound later isn't shown until the view is built
		// again; null shows as empty.
		PageBuilder.text(column, phone == null ? "" : phone);
		codeInput = PageBuilder.input(column, StringIds.ReqPhoneCode, false);
		PageBuilder.button(column, StringIds.clearInput, new SendCodeClickListener(this));
		PageBuilder.button(column, StringIds.confirmButton, new View.OnClickListener() {
			public void onClick(View v) {
				// The code is checked here only for being empty.
				if (codeInput.getText().toString().trim().length() == 0) {
					ErrorDialog.show(getContext(), StringIds.ReqPhoneCode);
					return;
				}
				// The loading depth rises here and falls only in onResult, so each confirm needs
				// one onResult to balance it.
				updateLoadingDepth(true);
				PhoneBindManager.unbindPhone(getContext(), new UnbindResultListener() {
					// The listener gets no result value; every call lowers the loading depth and
					// shows the success toast.
					public void onResult() {
						updateLoadingDepth(false);
						Toast.makeText(getContext(), StringIds.unbindSuccessToast, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
		PageBuilder.button(column, StringIds.cancelButton, new CloseClickListener(this));
		PageBuilder.button(column, StringIds.laterButton, new DismissClickListener2(this));
	}

	@Override
	protected void onShowContent(boolean animated, int delay) {
	}

	@Override
	protected void initContent() {
		titleVisible = true;
		showLeftButton = true;
		title = getContext().getString(StringIds.unbindPhoneTitle);
		showRightButton = false;
	}
}
