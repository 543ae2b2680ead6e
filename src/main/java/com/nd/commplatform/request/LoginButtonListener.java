package com.nd.commplatform.request;

import android.view.View;

/**
 * Login entry point; outside debug mode the plain login always opens.
 */
class LoginButtonListener implements View.OnClickListener {

	final AccountDialogHost this0;

	LoginButtonListener(AccountDialogHost accountDialogHost) {
		this0 = accountDialogHost;
	}

	@Override
	public void onClick(View view) {

		// In debug mode, SIM login is used when the SIM card is supported, else account login.
		if (!SdkCore.getInstance().isDebugMode())
			this0.showLogin();
		else if (SdkCore.getInstance().isSimCardSupported())
			this0.showSimLogin();
		else
			this0.showAccountLogin();
	}
}
