/*
 * Finishes a history-clearing request started by ClearHistoryClickListener. On code 0 it empties
 * the adapter and both inputs and closes the dialog; otherwise it shows an error and leaves the
 * dialog open.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

import com.nd.commplatform.SessionBase;

final class ClearHistoryCallback extends SessionBase {

	final ClearHistoryClickListener parent;
	final DialogInterface dialog;

	ClearHistoryCallback(ClearHistoryClickListener parent,
			DialogInterface dialog) {
		super();
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void dispatch(int message, Object result) {
		// Balances the raise that ClearHistoryClickListener made before the request.
		parent.owner.updateLoadingDepth(false);
		if (message == 0) {
			parent.adapter.clear();
			parent.owner.accountInput.setText("");
			parent.owner.passwordInput.setText("");
			dialog.cancel();
		} else {
			ErrorDialog.show(this, parent.owner.getContext(),
					message);
		}
	}
}
