/*
 * Opens the account dialog when RecentAccountStore.getAccounts returns a non-empty list; a null or
 * empty list opens the history dialog instead.
 */
package com.nd.commplatform.request;

import android.view.View;

import java.util.List;

class ShowAccountsClickListener implements View.OnClickListener {
	final AccountLoginContent owner;

	ShowAccountsClickListener(AccountLoginContent parent) {
		owner = parent;
	}

    @Override
    public void onClick(View v) {
        List accounts = RecentAccountStore.getAccounts();
        if (accounts != null && accounts.size() != 0) {
            owner.showAccountDialog();
        } else {
            owner.showHistoryDialog();
        }
    }
}
