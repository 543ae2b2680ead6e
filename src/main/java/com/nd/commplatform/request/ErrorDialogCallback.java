/*
 * Handles the balance result after a payment in the account dialog. It clears loading and stores
 * the amount. It records a result code either on the active buy-info item or in ProgressRegistry
 * slot 2. It then opens content 1203 on success or shows an alert on failure, and finally cancels
 * the host's slot-2 call.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.nd.commplatform.SessionBase;

final class ErrorDialogCallback extends SessionBase {

	final AccountDialogHost host;

	ErrorDialogCallback(AccountDialogHost host) {
		this.host = host;
	}

	public void dispatch(int errorCode, Double amount) {
		host.loading = true;
		host.hideLoading();
		host.updateLoadingDepth(false);
		UserSession.getInstance().setAmount(amount);
		if (errorCode == 0) {
			if (BuyInfoHolder.hasActive())
				BuyInfoHolder.setPendingCode(0);
			else
				ProgressRegistry.put(2, errorCode);
			FrameFacade.openContent(1203, null);
		} else {
			if (BuyInfoHolder.hasActive())
				BuyInfoHolder.setPendingCode(-2);
			else
				ProgressRegistry.put(2, -18003);
			// A non-empty tag on this session wins. Otherwise the message is picked by error code,
			// and any code other than -4003 and -23002 gets payFailed.
			String msg = getTag();
			if (TextUtils.isEmpty(msg))
				if (errorCode == -4003)
					msg = host.getContext().getString(StringIds.payErrorCode4003);
				else if (errorCode == -23002)
					msg = host.getContext().getString(StringIds.payErrorCode23002);
				else
					msg = host.getContext().getString(StringIds.payFailed);
			AlertDialog.Builder dialog = new AlertDialog.Builder(
					host.getContext());
			dialog.setMessage(msg);
			dialog.setPositiveButton(StringIds.confirm,
					new CancelOnClickListener(this));
			AlertDialog errorDialog = dialog.show();
			// Touches outside the alert do not close it; only the confirm button does.
			errorDialog.setCanceledOnTouchOutside(false);
		}
		host.cancelCalls(2);
	}

	@Override
	public void dispatch(int s, Object obj) {
		dispatch(s, (Double) obj);
	}
}
