/*
 * Click handler that picks the login flow. Outside debug mode it uses plain login. In debug mode
 * it uses SIM login when a SIM card is supported, and account login otherwise.
 */
package com.nd.commplatform.request;

import android.view.View;

class LoginButtonListener implements View.OnClickListener {

	final AccountDialogHost host;

	LoginButtonListener(AccountDialogHost accountDialogHost) {
		host = accountDialogHost;
	}

	@Override
	public void onClick(View view) {

		if (!SdkCore.getInstance().isDebugMode())
			host.showLogin();
		else if (SdkCore.getInstance().isSimCardSupported())
			host.showSimLogin();
		else
			host.showAccountLogin();
	}
}
