/*
 * Click handler whose only action is calling LoginFragment.initView; neither the clicked view nor
 * owner is read.
 */
package com.nd.commplatform.request;

import android.view.View;

class ForgetPasswordClickListener implements View.OnClickListener {
    final AccountLoginContent owner;

	ForgetPasswordClickListener(AccountLoginContent parent) {
		owner = parent;
	}

	@Override
	public void onClick(View view) {
		LoginFragment.initView();
	}
}
