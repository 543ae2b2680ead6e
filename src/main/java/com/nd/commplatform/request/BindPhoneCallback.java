/*
 * Handles the phone-bind query started by PhoneBindManager.checkBind. It releases the pending
 * content's loading level and fills the static bind fields in PhoneBindManager. It then either
 * opens the bind-phone screen or reports back through the listener.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.util.Log;

import com.nd.commplatform.SessionBase;

final class BindPhoneCallback extends SessionBase {

	final Context context;

	final BindResultListener listener;

	BindPhoneCallback(Context context, BindResultListener listener) {

		this.context = context;
		this.listener = listener;
	}

	public void dispatch(int responseCode, PhoneBindResponse bindResponse) {
		// Clearing pendingContent here means the level raised in checkBind is lowered by this
		// callback once.
		if (PhoneBindManager.pendingContent != null) {
			PhoneBindManager.pendingContent.updateLoadingDepth(false);
			PhoneBindManager.pendingContent = null;
		}
		Log.d("bindPhone", "responseCode is " + responseCode);
		switch (responseCode) {
			case 0: {
				PhoneBindManager.busy = true;
				if (bindResponse != null) {
					PhoneBindManager.phoneNumber = bindResponse.getPhoneNumber();
					// An unbound response marks local state bound and falls through to the
					// listener; a bound one acts only when BindManager asks for a prompt.
					if (!bindResponse.isBound()) {
						BindManager.updateBindState(context, true);
					} else if (BindManager.shouldShowBindPrompt()) {
						PhoneBindManager.unbindWithoutNotice(context);
						PhoneBindManager.bindToken = bindResponse.getBindToken();
						PhoneBindManager.getBindPhone = bindResponse.getBindPhone();
						// With verification off the listener is told at once; otherwise
						// BindPhoneContent opens and the listener is not called here.
						if (!PhoneBindManager.verifyEnabled) {
							listener.onResult();
							return;
						}
						BindPhoneContent.show(context, null);
						return;
					}
				}
			}
		}
		listener.onResult();
	}

	@Override
	public void dispatch(int code, Object data) {
        dispatch(code, (PhoneBindResponse) data);
    }
}
