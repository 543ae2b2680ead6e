/*
 * Starts clearing the account history when a dialog button is pressed. It registers a
 * ClearHistoryCallback as call 6 and raises the loading depth before SdkCore.deleteHistory runs
 * with an empty account string.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class ClearHistoryClickListener implements DialogInterface.OnClickListener {
	final AccountLoginContent owner;
	final AccountHistoryAdapter adapter;

	ClearHistoryClickListener(AccountLoginContent parent, AccountHistoryAdapter list) {
		owner = parent;
		adapter = list;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ClearHistoryCallback callback = new ClearHistoryCallback(this,
				dialog);
		owner.replaceCall(6,
				callback, true);
		owner.updateLoadingDepth(true);
		SdkCore.getInstance().deleteHistory("", owner.getContext(), callback);
	}

}
