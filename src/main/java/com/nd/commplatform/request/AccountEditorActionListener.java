/*
 * Moves focus from the account field to the password field whenever the account field reports an
 * editor action.
 */
package com.nd.commplatform.request;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's next key on the account field goes to the password field.
 */
class AccountEditorActionListener implements TextView.OnEditorActionListener {

	final LoginFragment owner;

	AccountEditorActionListener(LoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// actionId isn't checked, so every action moves focus. Returning true marks the action
		// handled, so the keyboard's own handling doesn't run.
		owner.passwordInput.requestFocus();
		return true;
	}
}
