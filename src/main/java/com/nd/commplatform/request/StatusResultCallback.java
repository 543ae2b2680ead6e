/*
 * Handles a status response for an account settings page. It cancels call slot 4 and reveals the
 * status panel whatever the outcome, then sets the status text by debug mode on success or shows
 * an error dialog on failure.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.ViewState;

final class StatusResultCallback extends SessionBase {

	final AccountSettingsPage owner;

	StatusResultCallback(AccountSettingsPage owner) {
		this.owner = owner;
	}

	public void handleResult(int result, ViewState data) {

		owner.cancelCalls(4);
		// Shown before the result check, so the panel appears even when the request failed.
		owner.findViewById(ViewIds.status_panel)
				.setVisibility(View.VISIBLE);
		if (result == 0) {
			if (SdkCore.getInstance().isDebugMode()) {
				owner.statusText.setText(StringIds.status_debug);
			} else {
				owner.statusText.setText(StringIds.status_normal);
			}
		} else {
			ErrorDialog.show(this, this.owner.getContext(), result);
		}
	}

	@Override
	public void dispatch(int result, Object data) {
		handleResult(result, (ViewState) data);
	}

}
