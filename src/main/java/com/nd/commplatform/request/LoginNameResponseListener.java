/*
 * Passes a response callback on to the owning login-name request's onResponse only when the id
 * matches its current requestId.
 */
package com.nd.commplatform.request;

/**
 * 输入名称-响应监听器
 */
class LoginNameResponseListener implements ResponseListener3{
	final LoginNameRequest owner;

	LoginNameResponseListener(final LoginNameRequest owner){
		this.owner = owner;
	}
	@Override
	public void onResponse(int requestId, int bytesRead) {
		if(requestId == owner.requestId){
			owner.onResponse(requestId);
		}
		
	}

}
