/*
 * Lets the keyboard submit the login form by clicking thirdButton.
 */
package com.nd.commplatform.request;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's done key on the password field presses the login button.
 */
class ClickEditorListener implements TextView.OnEditorActionListener {

	final AccountLoginContent owner;

	ClickEditorListener(AccountLoginContent owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// actionId isn't checked, so any action clicks the button; returning true marks the action
		// handled.
		owner.thirdButton.performClick();
		return true;
	}
}
