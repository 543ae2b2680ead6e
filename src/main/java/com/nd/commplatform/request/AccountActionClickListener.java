/*
 * Routes clicks from an account settings page by comparing the clicked view with the owner's
 * fields. The checkbox pushes its checked state into the login state, and the header opens one of
 * two frames depending on debug mode. The list panel opens a frame carrying both loaded lists, and
 * the footer starts phone verification or binding depending on BindManager.
 */
package com.nd.commplatform.request;

import android.view.View;

class AccountActionClickListener implements View.OnClickListener {

	final AccountSettingsPage owner;

	AccountActionClickListener(AccountSettingsPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		if (v == owner.enableCheckBox) {
			boolean isChecked = owner.enableCheckBox.isChecked();
			SdkCore.getInstance().updateLoginState(isChecked,
					owner.getContext());
		} else if (v == owner.headerView) {
			if (SdkCore.getInstance().isDebugMode()) {
				FrameFacade.openContent(
						1109, null);
			} else {
				FrameFacade.openContent(1117,
						null);
			}
		} else if (v == owner.listPanel) {
			// Both lists must already be loaded and items must be non-empty; otherwise the click
			// does nothing.
			if (owner.records == null || owner.items == null
					|| owner.items.size() == 0) {
				return;
			}

			MessageData msg = new MessageData(4003);
			msg.put("list", owner.items);
			msg.put("binded", owner.records);
			FrameFacade.openContent(1115,
					msg);
		} else if (v == owner.footerView) {
			if (BindManager.isBind()) {
				VerifyPhoneContent.initView();
			} else {
				BindPhoneContent.show(owner.getContext(), null);
			}
		}
	}
}
