/*
 * Hides the keyboard when the content reports action 1 and ignores every other action id.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.widget.ActionListener;

/**
 * Hides the keyboard when the register page closes.
 */
class ContentActionListener implements ActionListener {

	final LoginFragment owner;

	ContentActionListener(LoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onAction(int actionId) {
		if (actionId == 1)
			FrameFacade.hideKeyboard();
	}
}
