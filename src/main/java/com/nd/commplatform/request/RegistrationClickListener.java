/*
 * Blocks the submission with the agreementRequired error until the agree box is checked, then
 * hands over to the owner's submitRegistration.
 */
package com.nd.commplatform.request;

import android.view.View;

/**
 * Sends the registration the register page holds.
 */
class RegistrationClickListener implements View.OnClickListener {

	final LoginFragment owner;

	RegistrationClickListener(LoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (!owner.agreeCheckBox.isChecked()) {
			ErrorDialog.show(owner.getContext(), StringIds.agreementRequired);
			return;
		}
		owner.submitRegistration();
	}
}
