/*
 * Sends a phone and password to the user center and turns the reply into a PhoneBindResponse. Its
 * own adapters replace the inherited error and exception listeners.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

/**
 * Binds a phone to the signed-in account, or, with no phone given, asks how the account's phone
 * is bound; either way the reply is told as a PhoneBindResponse.
 */
class BindPhoneRequest extends PacketRequest {

	@Override
	CallbackList createListeners() {
		CallbackList list = super.createListeners();
		// The inherited lists are cleared first, so only this request's adapters hear errors and
		// exceptions; response listeners stay as the base class set them.
		list.errorListeners.clear();
		list.exceptionListeners.clear();
		list.addErrorListener(new RequestStatusAdapter(this));
		list.addExceptionListener(new RequestErrorAdapter(this));
		return list;
	}

	int bindPhone(String account, String password, Context context, SessionBase listener) {
		this.context = context;
		this.callback = listener;
		ParamMap params = new ParamMap();
		// The account argument is sent as PhoneNum.
		params.add("PhoneNum", account);
		params.add("Password", password);
		return send(122, (byte) 2, ServiceUrls.userCenterUrl, params);
	}

	@Override
	void onReply(ResponseParser response, int code) {
		// IsBind and NeedVerify are true only for the exact text "1"; "0", any other value or a
		// missing field gives false.
		PhoneBindResponse bind = new PhoneBindResponse(response.getString("PhoneNum"),
				response.getString("BindPhone"), "1".equals(response.getString("IsBind")),
				"1".equals(response.getString("NeedVerify")));
		notifyResult(response, code, bind);
	}
}
