/*
 * Handles the first of a two-step load for an account settings page. On success it stores the
 * returned list as records and triggers the secondary request. On failure it sets both lists to
 * empty and shows an error.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

import java.util.List;
import java.util.Vector;

final class BindedListCallback extends SessionBase {

	final AccountSettingsPage owner;

	BindedListCallback(AccountSettingsPage owner) {
		this.owner = owner;
	}

	@Override
	public void dispatch(int result, Object data) {
		handleResult(result, (List) data);
	}

	public void handleResult(int result, List data) {

		owner.updateLoadingDepth(false);
		if (result == 0) {
			// A null list on success becomes an empty Vector, so records is never left null after
			// a response.
			owner.records = (data == null ? new Vector() : data);
			owner.requestSecondary();
		} else {
			owner.records = new Vector();
			owner.items = new Vector();
			ErrorDialog.show(this, this.owner.getContext(), result);
		}
	}

}
