/*
 * Handles a pick from the recent-account dialog backed by AccountHistoryAdapter. It writes the
 * account into the input with the cursor at the end, then sets the password field from the
 * remembered record.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.text.TextUtils;

final class AccountSelectListener implements DialogInterface.OnClickListener {
	final AccountLoginContent owner;
	final AccountHistoryAdapter adapter;

	AccountSelectListener(AccountLoginContent parent, AccountHistoryAdapter list) {
		owner = parent;
		adapter = list;
	}

	@Override
	public void onClick(DialogInterface dialog, int  which) {
		// Positions at or past getCount, which never exceeds five, only close the dialog.
		if (which >= adapter.getCount()) {
			dialog.cancel();
		} else {
			String account = owner.accountInput.getText().toString();
			String newAccount = adapter.getEntry(which).toString();
			if (owner.accountInfo != null && (account == null || newAccount
					== null || !newAccount.equals(account))) {
				String oldAccount = owner.accountInfo.getAccount();
				String oldPassword = owner.accountInfo.getPassword();
				boolean autoLogin = owner.accountInfo.isAutoLogin();
				if (oldAccount != null && oldAccount.equals(newAccount)
						&& autoLogin && oldPassword != null) {
					owner.passwordInput.setText(oldPassword);
				} else {
					owner.passwordInput.setText(null);
				}
			}
			// Email suggestions are detached while the text is replaced and reattached afterwards.
			EmailSuggestHelper.detachEmailSuggest(owner.accountInput);
			owner.accountInput.setText(newAccount);
			owner.accountInput.setSelection(owner.accountInput.getText().length());
			EmailSuggestHelper.attachEmailSuggest(owner.accountInput);

			// 获取记住的密码
			final AccountRecord accountRecord = RecentAccountStore.getStore(owner.getContext()).findRecord(newAccount);
			// This step runs last, so the password field always ends as "" or the "********" mask,
			// whatever the branch above set. LoginClickListener2 later swaps the mask for the
			// stored password.
			if (null == accountRecord || TextUtils.isEmpty(accountRecord.getPassword())) {
				owner.passwordInput.setText("");
			} else {
				owner.passwordInput.setText("********");
			}
			dialog.cancel();
		}
	}
}
