/*
 * Checks the owner's name and password fields, then starts SdkCore.bindPlatform with the owner's
 * user code and shows loading until its callback answers. Success opens FrameFacade.showPreview
 * with no message. Failure shows the server's text or the text for the code.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.SessionBase;

/**
 * Binds the platform account the form names to the signed-in account.
 */
class InputFormRightButtonListener implements View.OnClickListener {

	final InputFormContent owner;

	InputFormRightButtonListener(InputFormContent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The name is trimmed, so spaces alone count as empty; the password is kept exactly as
		// typed.
		String name = owner.phoneInput.getText().toString().trim();
		String password = owner.passwordInput.getText().toString();
		if (name.length() == 0) {
			ErrorDialog.show(owner.getContext(), StringIds.AccountEmpty);
			return;
		}
		if (password.length() == 0) {
			ErrorDialog.show(owner.getContext(), StringIds.ReqPassword);
			return;
		}
		SessionBase callback = new SessionBase() {
			@Override
			public void dispatch(int code, Object data) {
				owner.updateLoadingDepth(false);
				if (code == 0)
					FrameFacade.showPreview((MessageData) null);
				else
					ErrorDialog.show(this, owner.getContext(), code);
			}
		};
		// Same order as the other buttons: loading is lowered, this callback replaces the pending
		// call passed with 1, and loading is raised for the new request.
		owner.updateLoadingDepth(false);
		owner.replaceCall(1, callback, true);
		owner.updateLoadingDepth(true);
		// The callback lowers loading before anything else, on success and on failure alike.
		SdkCore.getInstance().bindPlatform(owner.getContext(), owner.userInfo.getCode(), null, name, password,
				false, callback);
	}
}
