/*
 * Immutable holder: the constructor sets two phone strings and two flags, and each getter returns
 * its field unchanged, so a null passed in comes back as null.
 */
package com.nd.commplatform.request;

/**
 * The phone binding of the signed-in account, as the server tells it.
 */
class PhoneBindResponse {

	private final String phoneNumber;

	private final String bindPhone;

	private final boolean bound;

	private final boolean bindToken;

	PhoneBindResponse(String phoneNumber, String bindPhone, boolean bound, boolean bindToken) {
		this.phoneNumber = phoneNumber;
		this.bindPhone = bindPhone;
		this.bound = bound;
		this.bindToken = bindToken;
	}

	String getPhoneNumber() {
		return phoneNumber;
	}

	String getBindPhone() {
		return bindPhone;
	}

	boolean isBound() {
		return bound;
	}

	boolean getBindToken() {
		return bindToken;
	}
}
