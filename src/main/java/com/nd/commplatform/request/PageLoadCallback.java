/*
 * Forwards each result unchanged to the owner's list helper, passing itself along with the code
 * and the data.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

/**
 * Hands a page of the message list, or its failure, to the list's helper.
 */
class PageLoadCallback extends SessionBase {

	final MessageListContent owner;

	PageLoadCallback(MessageListContent owner) {
		this.owner = owner;
	}

	@Override
	public void dispatch(int code, Object data) {
		owner.listHelper.onRequestResult(this, code, data);
	}
}
