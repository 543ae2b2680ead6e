/*
 * An immutable pair fixed in the constructor; either value may be null when the reply lacks it.
 */
package com.nd.commplatform.request;

/**
 * What the server answered to a request for a check code: the code, if it tells it, and its
 * message.
 */
class SmsCodeResponse {

	private final String code;

	private final String message;

	SmsCodeResponse(String code, String message) {
		this.code = code;
		this.message = message;
	}

	String getCode() {
		return code;
	}

	String getMessage() {
		return message;
	}
}
