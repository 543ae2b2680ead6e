/*
 * Handles the query sent by PhoneBindManager.unbindPhone. On code 0 with a response, it copies the
 * phone number, token and bound phone into PhoneBindManager and persists the inverse of isBound.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.util.Log;

import com.nd.commplatform.SessionBase;

final class UnbindPhoneCallback extends SessionBase {

	final Context context;

	final UnbindResultListener listener;

	UnbindPhoneCallback(Context context, UnbindResultListener listener) {

		this.context = context;
		this.listener = listener;
	}

	public void dispatch(int responseCode, PhoneBindResponse bindResponse) {
		Log.d("bindPhone", "responseCode is " + responseCode);
		switch (responseCode) {
			case 0:
				if (bindResponse != null) {
					PhoneBindManager.phoneNumber = bindResponse.getPhoneNumber();
					PhoneBindManager.bindToken = bindResponse.getBindToken();
					PhoneBindManager.getBindPhone = bindResponse.getBindPhone();

					BindManager.persistBindState(context,
							!bindResponse.isBound());
				}
			// Every code, failures included, ends by notifying the listener; busy stays as
			// unbindPhone set it.
			default:
		}
		listener.onResult();
	}

	@Override
	public void dispatch(int code, Object data) {
        dispatch(code, (PhoneBindResponse) data);
    }
}
