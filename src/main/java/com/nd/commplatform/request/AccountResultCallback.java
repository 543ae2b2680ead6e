/*
 * Takes an account request result for an about page: it ends the loading indicator, then shows the
 * returned account string on success or an error dialog otherwise.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.AccountInfo;

final class AccountResultCallback extends SessionBase {

	final AboutPage owner;

	AccountResultCallback(AboutPage owner) {
		this.owner = owner;
	}

	public void handleResult(int result, AccountInfo data) {

		owner.updateLoadingDepth(false);
		// A zero result with null data still goes to the error dialog.
		if (result == 0 && data != null) {
			owner.sdkVersionText.setText(data.getAccount());
		} else {
			ErrorDialog.show(this, this.owner.getContext(), result);
		}
	}

	@Override
	public void dispatch(int result, Object data) {
		handleResult(result, (AccountInfo) data);
	}

}
