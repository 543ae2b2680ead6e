/*
 * Exception listener tied to one LoginRequest: it ignores other request IDs and, on a non-zero
 * result, reports -2 with the owner's current response.
 */
package com.nd.commplatform.request;

class ResultCallback2 implements ExceptionListener3{
	
	final LoginRequest owner;
	
	ResultCallback2(LoginRequest requester){
		this.owner = requester;
	}

	@Override
	public void onException(int requestId, int result, Exception exception) {
		
		if(requestId != owner.requestId){
			return;
		}
		
		if(result != 0){
			owner.notifyResult(owner.response, -2, null);
		}
		
	}
	
}
