/*
 * Dialog item handler that copies the chosen account from a Vector into the account field and
 * resets the password field. The stored password is filled in only when the choice matches the
 * stored auto-login account.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

import java.util.Vector;

final class AccountItemClickListener implements DialogInterface.OnClickListener {
	final AccountLoginContent owner;
	final Vector items;

	AccountItemClickListener( AccountLoginContent parent, Vector list ) {
	    owner = parent;
	    items = list;
	}

	@Override
	public void onClick( DialogInterface dialog, int which ) {
		String account = owner.accountInput.getText().toString();
		String newAccount = ((String) items.get(which)).toString();
		// The password field is touched only when accountInfo exists and the choice differs from
		// the typed text, so picking the same account leaves it unchanged.
		if ( owner.accountInfo != null && (account == null || newAccount == null || !newAccount.equals(account)) ) {
			// The local named password holds the stored account from getAccount; it is compared
			// with the choice below.
			String password = owner.accountInfo.getAccount();
			String oldPassword = owner.accountInfo.getPassword();
			boolean autoLogin = owner.accountInfo.isAutoLogin();
			if ( password != null && password.equals(newAccount) && autoLogin && oldPassword != null ) {
			    owner.passwordInput.setText(oldPassword);
			} else {
			    owner.passwordInput.setText(null);
			}
		}
		owner.accountInput.setText(newAccount);
		dialog.cancel();
	}
}
