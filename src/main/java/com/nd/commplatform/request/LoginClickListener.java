/*
 * Starts a password login when the account form's button is clicked, but only after the form
 * validates the three inputs.
 */
package com.nd.commplatform.request;

import android.view.View;

class LoginClickListener implements android.view.View.OnClickListener {

	final AccountFormContent loginPanel;

	LoginClickListener(AccountFormContent panel) {
		super();
		this.loginPanel = panel;
	}

	@Override
	public void onClick(View view) {
		String usernameStr = this.loginPanel.usernameInput.getText().toString();
		String passwordStr = this.loginPanel.phoneInput.getText().toString();
		String urlStr = this.loginPanel.emailInput.getText().toString();

		boolean isValid = this.loginPanel.validateForm(usernameStr,
				passwordStr, urlStr);
		if (!isValid) {
			return;
		}

		// The username is lower-cased before use, and an empty third field is replaced by the
		// SDK's pay URL.
		String normalizedUsername = usernameStr.toLowerCase();
		if (urlStr == null || urlStr.length() == 0) {
			urlStr = SdkCore.getInstance().getPayUrl();
		}

		LoginCallback2 callback = new LoginCallback2(this, normalizedUsername);

		// Loading is turned off, the callback is registered in slot 2, then loading is turned back
		// on for the pending request.
		this.loginPanel.updateLoadingDepth(false);

		this.loginPanel
				.replaceCall(
						2,
						callback,
						true);

		this.loginPanel.updateLoadingDepth(true);

		// The fifth passwordLogin argument is true only when the cached form text equals the
		// lower-cased username; for example, cached "abc" with typed "ABC" gives true.
		boolean isNewSession = AccountFormContent.cachedText != null
				&& AccountFormContent.cachedText.equals(normalizedUsername);

		if (isNewSession) {
			SdkCore.getInstance().passwordLogin(normalizedUsername, passwordStr,
					urlStr, true, true, this.loginPanel.getContext(), callback);
		} else {
			SdkCore.getInstance().passwordLogin(normalizedUsername, passwordStr,
					urlStr, true, false, this.loginPanel.getContext(),
					callback);
		}
	}

}
