/*
 * Starts a login from the entered account and password. It registers a LoginCallback3 as call 4
 * and disables thirdButton until the callback answers. The stored-account path is used when the
 * input matches accountInfo exactly. Otherwise a LoginForm is built, with the "********" mask
 * replaced by the password remembered for that account.
 */
package com.nd.commplatform.request;

import android.text.TextUtils;
import android.view.View;

import com.nd.commplatform.entry.LoginForm;

class LoginClickListener2 implements View.OnClickListener {
    final AccountLoginContent owner;

	LoginClickListener2(AccountLoginContent parent) {
		owner = parent;
	}

	@Override
	public void onClick(View view) {
		// A pending call 4 means a login is already running, so repeated clicks do nothing.
		if (owner.findCall(4) != null)
			return;

		LoginCallback3 loginCallback = new LoginCallback3(this);
		String account = owner.accountInput.getText().toString();
		String password = owner.passwordInput.getText().toString();
		boolean remember = owner.rememberCheckBox.isChecked();
		if (!owner.validateInput(account, password))
			return;
		owner.updateLoadingDepth(false);

		owner.replaceCall(4,
				loginCallback, true);
		owner.updateLoadingDepth(true);
		if(owner.accountInfo != null && password != null && owner.accountInfo.getPassword()!= null && password.equals(owner.accountInfo.getPassword())
				&& owner.accountInfo.getAccount() != null && owner.accountInfo.getAccount().equals(account))
			SdkCore.getInstance().loginWithAccount(account, true, true, owner.getContext(), loginCallback, null);
		else {
			LoginForm loginForm = new LoginForm();
			loginForm.setRememberPassword(remember);
			loginForm.setAutoLogin(true);
			loginForm.setPassword(password);
			loginForm.setAccount(account);

			// 获取记住的密码
			if (password.equals("********")) {
				final AccountRecord accountRecord = RecentAccountStore.getStore(owner.getContext()).findRecord(account);
				if (null != accountRecord && !TextUtils.isEmpty(accountRecord.getPassword())) {
						loginForm.setRememberPassword(true);
						loginForm.setPassword(accountRecord.getPassword());
				}
			}

			SdkCore.getInstance().loginWithForm(loginForm, owner.getContext(), loginCallback, null);
		}

		owner.thirdButton.setEnabled(false);
	}
}
