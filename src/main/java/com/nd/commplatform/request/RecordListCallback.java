/*
 * Handles the secondary list response for an account settings page. It ends loading and cancels
 * call slot 2, then on success stores the list as items and shows the list panel; on failure it
 * empties items and shows an error.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

import java.util.List;
import java.util.Vector;

final class RecordListCallback extends SessionBase {

	final AccountSettingsPage owner;

	RecordListCallback(AccountSettingsPage owner) {
		this.owner = owner;
	}

	@Override
	public void dispatch(int result, Object data) {
		handleResult(result, (List) data);
	}

	public void handleResult(int result, List data) {

		owner.updateLoadingDepth(false);
		owner.cancelCalls(2);

		if (result == 0) {
			// A null list is kept as is; the click handler's null check then ignores list-panel
			// clicks.
			owner.items = data;
			owner.showListPanel(owner.items);
		} else {
			owner.items = new Vector();
			ErrorDialog.show(this, this.owner.getContext(), result);
		}
	}

}
