/*
 * Queries the account balance. start stores the context and callback, builds three listeners tied
 * to this request, sends an encoded command-103 message to the address looked up for 103 with the
 * pay URL as default, and records the returned id. The response listener routes matching responses
 * to onResponse, which parses the buffered bytes, updates SessionState and reports through
 * notifyResult. The error and exception listeners report -2 instead. The requestId and response
 * fields are package-visible because those listener classes read them.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

import java.util.HashMap;

public class BalanceRequest extends BaseRequest{

	ResponseParser response;
	int requestId;
	/**
	 * Maps each request id to the RawData buffer that the download call fills; onResponse reads
	 * the entry before it is removed.
	 */
	private HashMap pendingRequests = new HashMap();
	private CallbackList listeners;
	
	private void registerListeners(){
		listeners = new CallbackList();
		listeners.add(new BalanceResponseListener(this));
		listeners.add(new BalanceErrorListener(this));
		listeners.add(new BalanceExceptionListener(this));
		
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

		// An absent or empty body is reported as -3 without parsing, and so is a body the parser
		// marks invalid.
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
					// Only code 0 touches the balance fields; code 2 also sets
					// SessionState.loggedIn to false, and every nonzero code is passed on with a
					// null result.
					applyBalance(resultCode);
					break;
				case 2:
					Logger.warn(tag, "this error code is " + resultCode, context);
					SessionState.loggedIn = false;
					notifyResult(response, resultCode, null);
					break;
				default:
					Logger.warn(tag, "this error code is " + resultCode, context);
					notifyResult(response, resultCode, null);
					break;
				}
			}

		}
	}
	
	private int sendRequest() {
		RawData data = new RawData();
		// The URL comes from AddressCache under key 103, with ServiceUrls.payUrl passed as the
		// default.
		int requestId = DownloadManager.getInstance().request(AddressCache.getInstance().getString(103,ServiceUrls.payUrl),
				buildRequestData(), data, null, listeners, context);
		this.requestId = requestId;
		pendingRequests.put(requestId, data);
		
		return requestId;
	}

	private void applyBalance(int resultCode) {
		SessionState.version = response.getString("NeedCheckPayPassword");
		String flagD = response.getString("HasPassword");
		// A missing HasPassword counts as true; otherwise only the trimmed text "1" gives true, so
		// " 1 " is true and "0" is false.
		SessionState.hasPayPassword = flagD == null ? true : flagD.trim().equals(
				String.valueOf(1));
		String strBalance = response.getString("Balance");
		SessionState.balance = strBalance;
		if ((strBalance != null) && (strBalance.length() > 0)) {
			// The result handed on is the parsed double, so "12.50" becomes 12.5; text that is not
			// a number throws NumberFormatException.
			double balance = Double.parseDouble(strBalance);
			notifyResult(response, resultCode, balance);
		}
	}

	private byte[] buildRequestData() {
		byte[] msg = new RequestEncoder((byte) 0,
				(short) 103, context).encode();
		return msg;
	}

	/**
	 * registerListeners must run before sendRequest, because the listener list built there is
	 * handed to the download call.
	 */
	public int start(Context context, SessionBase tag) {
		this.context = context;
		this.callback = tag;
		this.registerListeners();
		Logger.debug(this.tag, "begin request data!", this.context);
		int requestId = sendRequest();

		return requestId;
	}
}
