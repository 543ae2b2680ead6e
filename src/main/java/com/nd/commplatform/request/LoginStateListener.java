/*
 * After an unbind result, ends the settings page's loading indicator, resets its count text and
 * picks the hint by whether the phone is verified.
 */
package com.nd.commplatform.request;

final class LoginStateListener implements UnbindResultListener {

	final AccountSettingsPage owner;

	LoginStateListener(AccountSettingsPage owner) {
		this.owner = owner;
	}

	@Override
	public void onResult() {

		owner.updateLoadingDepth(false);
		owner.countText.setText(StringIds.account_count_text);
		if (PhoneBindManager.isPhoneVerified()) {
			owner.hintText.setText(StringIds.phone_verified_hint);
		} else {
			owner.hintText.setText(StringIds.phone_unverified_hint);
		}
	}

}
