/*
 * Handles an amount query result for the account dialog host. It drops one loading level and
 * stores the amount in UserSession, even on failure. It then shows the formatted amount or an
 * error dialog.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

final class AmountCallback extends SessionBase {

	final AccountDialogHost host;

	AmountCallback(AccountDialogHost host) {
		this.host = host;
	}

	public void dispatch(int errorCode, Double amount) {
		host.updateLoadingDepth(false);
		UserSession.getInstance().setAmount(amount);
		// Code 0 with a null amount still falls to the error branch.
		if (errorCode == 0 && amount != null) {
			host.amountText.setText(host.getContext().getString(
					StringIds.amountFormat,
					new Object[] { Double.valueOf(amount.doubleValue()) }));
			AccountDialogHost.setTextColorRes(host, host.amountText,
					ColorRes.amountColor);
		} else
			ErrorDialog.show(this, host.getContext(), errorCode);
	}

	@Override
	public void dispatch(int s, Object obj) {
		dispatch(s, (Double) obj);
	}
}
