/*
 * Maps clicks on user-center menu items to frame ids opened through FrameFacade, comparing the
 * clicked view with each item field of the owner; unmatched views are ignored.
 */
package com.nd.commplatform.request;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

	final UserCenterView owner;

	ActionClickListener(UserCenterView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v == owner.personInfoItem) {
			FrameFacade.openContent(1108,
					null);
		} else if (v == owner.permitManageItem) {
			FrameFacade.openContent(1102,
					null);
		}
		else if (v == owner.permissionSetItem) {
			FrameFacade.openContent(1110,
					null);
		} else if (v == owner.rechargeItem) {
			FrameFacade.openContent(1114,
					null);
		} else if (v == owner.systemMessageItem) {
			FrameFacade.openContent(3,
					null);
		} else if (v == owner.rechargeRecordItem) {
			// the target frame depends on the custom flag
			int subFrameId = 1113;
			// customFlag 1 opens 1112 and 2 opens 1107; 0 or any other value keeps 1113.
			if (0 != owner.customFlag) {
				if (1 == owner.customFlag) {
					subFrameId = 1112;
				} else if (2 == owner.customFlag) {
					subFrameId = 1107;
				}
			}
			FrameFacade.openContent(subFrameId, null);
		} else if (v == owner.aboutItem) {
			FrameFacade.openContent(1119, null);
		} else if (v == owner.switchAccountItem) {
			// Switching account reinitialises the owner's view instead of opening a frame.
			owner.initView();
		}
	}
}
