/*
 * Any editor action on the field, whatever its action id or key event, calls the owner's
 * submitRegistration.
 */
package com.nd.commplatform.request;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's done key on the last password field sends the registration.
 */
class PasswordEditorActionListener implements TextView.OnEditorActionListener {

	final LoginFragment owner;

	PasswordEditorActionListener(LoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		owner.submitRegistration();
		// Returning true consumes the action, so the keyboard's default handling doesn't run.
		return true;
	}
}
