/*
 * Acts as a SessionBase callback whose dispatch ignores the event id and data and always calls the
 * owner's onSuccess.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

/**
 *  客户端接口方法回调
 */
class RequestStatusCallback extends SessionBase {
	final LoginRequest2 owner;
	
	RequestStatusCallback(final LoginRequest2 owner){
		this.owner = owner;
	}
	
	@Override
	public void dispatch(int eventId, Object data) {
		owner.onSuccess();
	}

}
