/*
 * Keeps the register button's enabled state equal to the agreement checkbox.
 */
package com.nd.commplatform.request;

import android.widget.CompoundButton;

/**
 * Lets the register button work only while the agreement is accepted.
 */
class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {

	final LoginFragment owner;

	AgreeCheckListener(LoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// Runs only when the checkbox changes; the button's state before the first change isn't
		// set here.
		owner.findViewById(ViewIds.registerButton).setEnabled(checked);
	}
}
