/*
 * On the dialog button, fires a cancel event with code -50, clears the user-center session, logs
 * out through SdkCore with false as its second argument, and then reloads the owner's frame
 * content.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

import com.nd.commplatform.EventDispatcher;

final class LogoutClickListener implements DialogInterface.OnClickListener {
	final UserCenterView owner;

	LogoutClickListener(UserCenterView userCenterView) {
		this.owner = userCenterView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EventDispatcher.fireCancel(-50);
		UserCenterManager.getInstance().clearSession();
		SdkCore.getInstance().logout(this.owner.getContext(), false);
		FrameFacade.loadContent(this.owner);
	}
}
