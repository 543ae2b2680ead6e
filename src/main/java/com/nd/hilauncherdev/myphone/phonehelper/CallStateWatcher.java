/*
 * Thin PhoneStateListener adapter. It keeps no state and passes every call state and number
 * unchanged to CallHelperService.onCallStateChanged.
 */
package com.nd.hilauncherdev.myphone.phonehelper;

import android.telephony.PhoneStateListener;

/**
 * 把来电状态交给服务
 */
class CallStateWatcher extends PhoneStateListener {

	final CallHelperService service;

	CallStateWatcher(CallHelperService service) {
		this.service = service;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		service.onCallStateChanged(state, incomingNumber);
	}
}
