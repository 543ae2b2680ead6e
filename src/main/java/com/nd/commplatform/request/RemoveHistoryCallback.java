/*
 * Applies the result of deleting one account from the adapter's history.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

final class RemoveHistoryCallback extends SessionBase {

	final AccountHistoryAdapter owner;
	final String name;

	RemoveHistoryCallback(AccountHistoryAdapter parent, String account) {
		super();
		owner = parent;
		name = account;
	}

	@Override
	public void dispatch(int message, Object result) {
		owner.owner.updateLoadingDepth(false);
		if (message == 0) {
			// The selection is reset first, so no row keeps a marker for a removed account.
			if (name.equals(owner.selected))
				owner.selected = "";
			owner.history.remove(name);
			owner.notifyDataSetChanged();
			// The comparison is trimmed: with input "abc " and name "abc", both fields are
			// cleared.
			if (owner.owner.accountInput.getText() != null && owner.owner.accountInput.getText().toString().trim().equals(name) ) {
			    owner.owner.accountInput.setText("");
			    owner.owner.passwordInput.setText("");
			}
			// An empty list clears the inputs too, even when they held a different account.
			if ( owner.getCount() == 0 ) {
			    owner.owner.accountInput.setText("");
			    owner.owner.passwordInput.setText("");
			}
		} else {
			ErrorDialog.show(this, owner.getContext(), message);
		}
	}
}
