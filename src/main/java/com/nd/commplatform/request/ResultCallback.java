/*
 * Forwards the paged record query reply to the pay record list page's list helper, passing itself
 * together with the status code and the page.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.PagedResult;

final class ResultCallback extends SessionBase {

	final PayRecordListPage owner;

	ResultCallback(PayRecordListPage owner) {
		this.owner = owner;
	}

	@Override
	public void dispatch(int actionId, Object e) {
		onResult(actionId, (PagedResult) e);
	}

	public void onResult(int result, PagedResult paged) {
		owner.listHelper.onRequestResult(this, result, paged);
	}

}
