/*
 * Sends a response callback to the owning icon request's onResponse only when the id equals that
 * request's current requestId.
 */
package com.nd.commplatform.request;

/**
 * 图标-响应监听器
 */
class IconResponseListener implements ResponseListener3{
	final IconRequest2 owner;
	
	IconResponseListener(final IconRequest2 owner){
		this.owner = owner;
	}
	
	@Override
	public void onResponse(int requestId, int bytesRead) {
		if(requestId == owner.requestId){
			owner.onResponse(requestId);
		}
		
	}
}
