/*
 * Ends the loading state of the pay record page, stores the listed recent accounts on success or
 * shows the error, then redraws the list.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the accounts the server listed as the recent ones, and shows them in the record list.
 */
class AccountListCallback extends SessionBase {

	final PayRecordContent owner;

	AccountListCallback(PayRecordContent owner) {
		this.owner = owner;
	}

	@Override
	public void dispatch(int code, Object data) {
		owner.updateLoadingDepth(false);
		// The store gets a copy, so it doesn't share the request's list. Code 0 with any data
		// other than a List stores nothing.
		if (code == 0 && data instanceof List)
			RecentAccountStore.setAccounts(new ArrayList((List) data));
		else if (code != 0)
			ErrorDialog.show(this, owner.getContext(), code);
		// Runs for every result, so the list is redrawn after an error too.
		if (owner.adapter != null)
			owner.adapter.refresh(true);
	}
}
