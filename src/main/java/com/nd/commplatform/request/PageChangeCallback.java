/*
 * Passes itself, the code and the data to the owner's listController, which handles a page and a
 * failure alike.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

/**
 * Hands a page of the recharge records, or its failure, to the list's helper.
 */
class PageChangeCallback extends SessionBase {

	final RechargeListContent owner;

	PageChangeCallback(RechargeListContent owner) {
		this.owner = owner;
	}

	@Override
	public void dispatch(int code, Object data) {
		owner.listController.onRequestResult(this, code, data);
	}
}
