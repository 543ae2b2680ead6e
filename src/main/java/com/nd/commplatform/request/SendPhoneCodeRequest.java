/*
 * Sends action 121 to the user center with the phone number; every reply, whatever its code, is
 * passed on with an SmsCodeResponse built from its Code field and its message.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

/**
 * Asks the server to text a check code to a phone number; the result carries the server's code
 * and message.
 */
class SendPhoneCodeRequest extends PacketRequest {

	int requestPhoneCode(String number, Context context, SessionBase listener) {
		this.context = context;
		this.callback = listener;
		ParamMap params = new ParamMap();
		// A null number is left out of the parameters by ParamMap.
		params.add("PhoneNum", number);
		return send(121, (byte) 0, ServiceUrls.userCenterUrl, params);
	}

	@Override
	void onReply(ResponseParser response, int code) {
		notifyResult(response, code, new SmsCodeResponse(response.getString("Code"), response.getMessage()));
	}
}
