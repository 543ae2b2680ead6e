/*
 * Sends a parameterless command-40 request and reports its result code. start stores the context
 * and callback, registers three listeners bound to this object, and records the request id.
 * onResponse, reached through the response listener, parses the buffered bytes, adjusts
 * SessionState when the code is 2, and reports every parsed code with a null result. Empty or
 * invalid bodies report -3, and the error and exception listeners report -2.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

import java.util.HashMap;

public class LogoutRequest extends BaseRequest {
	
	private final short command = 40;
	ResponseParser response;
	int requestId;
	/**
	 * Holds each sent request's RawData buffer under its id until onResponse consumes it.
	 */
	private HashMap pendingRequests = new HashMap();
	private CallbackList listeners;


	private void registerListeners(){
		listeners = new CallbackList();
		listeners.add(new LogoutResponseListener(this));
		listeners.add(new LogoutErrorListener(this));
		listeners.add(new LogoutExceptionListener(this));
		
	}
	private void unregisterListeners() {
		try {
			DownloadManager.getInstance().setListener(requestId, listeners);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	final void onResponse(int requestId) {
		RawData data = (RawData) this.pendingRequests.get(requestId);
		unregisterListeners();

		// An absent or empty body reports -3 before any parsing is done.
		if ((data.getBytes() == null) || (data.getBytes().length == 0)) {
			notifyResult(response, -3, null);
		} else {
			response = new ResponseParser(data.getBytes());
			if (!response.isValid()) {
				Logger.warn(tag, "Invalid data!", context);
				notifyResult(response, -3, null);
			} else {
				int resultCode = response.getResultCode();

				switch (resultCode) {
				case 0:
					Logger.debug(tag, "success request data!", context);
					break;
				case 2:
					Logger.warn(tag, "this error code is " + resultCode, context);
					SessionState.loggedIn = false;
					// Unlike the other requests, code 2 here also drops SessionState.accountData
					// as well as clearing loggedIn.
					SessionState.accountData = null;
					break;
				default:
					Logger.warn(tag, "this error code is " + resultCode, context);
					break;
				}
				notifyResult(response, resultCode, null);
			}
		}
	}

	private int sendRequest() {
		RawData data = new RawData();
		int requestId = DownloadManager.getInstance().request(AddressCache.getInstance().getString(command,ServiceUrls.userCenterUrl),
				buildRequestData(), data, null, listeners,context);
		this.requestId = requestId;
		pendingRequests.put(requestId, data);
		return requestId;
	}

	/**
	 * The encoder is called with no parameter map, so only the command header is sent.
	 */
	private byte[] buildRequestData() {
		byte[] msg = new RequestEncoder((byte) 0,
				command, context).encode();

		return msg;
	}

	/**
	 * registerListeners must come before sendRequest, because the listener list is passed into the
	 * download call.
	 */
	public int start(Context context, SessionBase tag) {
		this.context = context;
		this.callback = tag;
		this.registerListeners();
		Logger.debug(this.tag, "begin request data!", context);
		
		int requestId = sendRequest();

		return requestId;
	}
}
