/*
 * Any editor action moves focus to the owner's passwordInput, whatever actionId it carries.
 */
package com.nd.commplatform.request;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's next key on the account field goes to the password field.
 */
class FocusEditorListener implements TextView.OnEditorActionListener {

	final AccountLoginContent owner;

	FocusEditorListener(AccountLoginContent owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		owner.passwordInput.requestFocus();
		// Returning true consumes the action, so the keyboard's default handling for it does not
		// also run.
		return true;
	}
}
