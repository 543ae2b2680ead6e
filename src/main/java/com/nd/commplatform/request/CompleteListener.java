package com.nd.commplatform.request;

class CompleteListener implements ResponseListener3 {
	final BasicRequest owner;

	CompleteListener(BasicRequest owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(int requestId, int contentLength) {
		if (requestId == this.owner.requestId)
			this.owner.onResponse(requestId);
	}
}
