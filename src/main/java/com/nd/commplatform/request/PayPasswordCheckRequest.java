/*
 * Checks a pay password by sending it under command 101 to the address stored for 101, with the
 * pay URL as default. start saves the password, context and callback, registers three listeners
 * bound to this object, and sends the request. onResponse, reached through the response listener,
 * parses the buffered bytes; on code 0 it copies NeedCheckPayPassword into SessionState.version,
 * on code 2 it clears SessionState.loggedIn, and it then reports every parsed code with a null
 * result. Empty or invalid bodies report -3, and the error and exception listeners report -2.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

import java.util.HashMap;

public class PayPasswordCheckRequest extends BaseRequest {
	int requestId;
	ResponseParser response;
	private String payPassword;
	/**
	 * Maps each request id to the RawData buffer the download fills; the entry is removed once its
	 * response is handled.
	 */
	private HashMap pendingRequests = new HashMap();
	private CallbackList listeners;

	private void registerListeners(){
		listeners = new CallbackList();
		listeners.add(new PayPasswordResponseListener(this));
		listeners.add(new PayPasswordErrorListener(this));
		listeners.add(new PayPasswordExceptionListener(this));
		
	}
	/**
	 * Must only run after response has been assigned a valid parse, which onResponse guarantees by
	 * calling it under code 0.
	 */
	private void checkPayPassword() {
		String needCheckPayPassword = this.response.getString("NeedCheckPayPassword");
		SessionState.version = needCheckPayPassword;
	}
	final void onResponse(int requestId) {
		RawData data = (RawData) this.pendingRequests.get(requestId);
		unregisterListeners();

		// An absent or empty body reports -3, passing the response field from any earlier parse
		// rather than a new one.
		if ((data.getBytes() == null) || (data.getBytes().length == 0)) {
			notifyResult(this.response, -3, null);
		} else {
			this.response = new ResponseParser(data.getBytes());
			if (!this.response.isValid()) {
				Logger.warn(tag, "Invalid data!", this.context);
				notifyResult(this.response, -3, null);
			} else {
				int resultCode = this.response.getResultCode();

				switch (resultCode) {
				case 0:
					Logger.debug(tag, "success request data!", this.context);
					checkPayPassword();
					break;

				case 2:
					Logger.warn(tag, "this error code is " + resultCode, this.context);
					SessionState.loggedIn = false;
					break;
				default:
					Logger.warn(tag, "this error code is " + resultCode, this.context);
					break;
				}

				notifyResult(this.response, resultCode, null);
			}
		}
	}
	
	private void unregisterListeners() {
		try {
			DownloadManager.getInstance().setListener(this.requestId, listeners);
			pendingRequests.remove(this.requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private int sendRequest() {
		RawData data = new RawData();
		int requestId = DownloadManager.getInstance().request(AddressCache.getInstance().getString(101,ServiceUrls.payUrl),
				buildRequestData(), data, null, listeners,this.context);
		this.requestId = requestId;
		pendingRequests.put(requestId, data);
		return requestId;
	}

	private byte[] buildRequestData() {
		// The first encoder argument is 2 here, while the other requests in this package pass 0.
		byte[] msg = new RequestEncoder((byte) 2,
				 (short) 101, this.context).encode(buildParams());

		return msg;
	}

	private HashMap buildParams() {
		Logger.debug("TAG", "Set request parameters!", this.context);
		ParamMap params = new ParamMap();

		// The password is the only parameter sent.
		params.put("PayPassword", this.payPassword);

		return params;
	}

	/**
	 * The password must be stored before sendRequest, because buildParams reads it during
	 * encoding.
	 */
	public int start(String payPassword, Context context, SessionBase tag) {
		this.payPassword = payPassword;
		this.context = context;
		this.callback = tag;
		this.registerListeners();
		Logger.debug(this.tag, "begin request data!", this.context);
		
		int requestId = sendRequest();

		return requestId;
	}
}
