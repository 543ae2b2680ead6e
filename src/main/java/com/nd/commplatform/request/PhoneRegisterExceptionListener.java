/*
 * Acts only when the exception belongs to the owner's current request and its code is non-zero; it
 * then reports -2 with the owner's stored response and no data.
 */
package com.nd.commplatform.request;

/**
 * Tells the phone registration's caller -2 when its request failed before a reply came.
 */
class PhoneRegisterExceptionListener implements ExceptionListener3 {

	final PhoneRegisterRequest owner;

	PhoneRegisterExceptionListener(PhoneRegisterRequest owner) {
		this.owner = owner;
	}

	@Override
	public void onException(int requestId, int code, Exception e) {
		if (requestId == owner.requestId && code != 0)
			owner.notifyResult(owner.response, -2, null);
	}
}
