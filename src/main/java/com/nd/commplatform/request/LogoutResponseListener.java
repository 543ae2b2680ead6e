/*
 * Passes a response callback on to the owning logout request's onResponse only when the id equals
 * its current requestId.
 */
package com.nd.commplatform.request;

/**
 * 登出-响应监听器
 *
 */
class LogoutResponseListener implements ResponseListener3{
	
	final LogoutRequest owner;

	LogoutResponseListener(final LogoutRequest owner){
		this.owner = owner;
	}
	
	@Override
	public void onResponse(int requestId, int bytesRead) {
		if(requestId == owner.requestId){
			owner.onResponse(requestId);
		}
		
	}

}
