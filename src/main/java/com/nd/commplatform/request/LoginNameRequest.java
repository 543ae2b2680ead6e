/*
 * Sends a user name under command 18 and updates the locally stored recent accounts on success.
 * start saves the name, context and callback, registers three listeners bound to this object, and
 * sends the encoded request. The response listener calls onResponse for a matching id; it parses
 * the buffered bytes, applies side effects by result code and then reports the code through
 * notifyResult with a null result. Empty or invalid bodies report -3, and the error and exception
 * listeners report -2. The requestId and response fields are shared with those listeners.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.text.TextUtils;

import com.nd.commplatform.SessionBase;

import java.util.HashMap;

public class LoginNameRequest extends BaseRequest {
	
	private short command = 18;
	ResponseParser response;
	private String userName;
	int requestId;
	/**
	 * Keeps the RawData buffer for each sent request id until onResponse reads and removes it.
	 */
	private HashMap pendingRequests = new HashMap();
	private CallbackList listeners;
	
	private void registerListeners(){
		listeners = new CallbackList();
		listeners.add(new LoginNameResponseListener(this));
		listeners.add(new LoginNameErrorListener(this));
		listeners.add(new LoginNameExceptionListener(this));
		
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

		// An absent or empty body reports -3 and skips parsing.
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
					// On success a null or empty user name clears the stored accounts, while any
					// other name is saved with a null second value.
					if (TextUtils.isEmpty(this.userName)) {
						RecentAccountStore.clearAccounts(context);
					} else {
						RecentAccountStore.saveAccount(context, this.userName, null);
					}
					Logger.debug(tag, "success request data!", context);
					break;
				case 2:
					Logger.warn(tag, "this error code is " + resultCode, context);
					// Code 2 sets SessionState.loggedIn to false before the shared report below.
					SessionState.loggedIn = false;
					break;
				default:
					Logger.warn(tag, "this error code is " + resultCode, context);
					break;
				}
				// Every parsed code, whether success or failure, reaches the callback here with a
				// null result.
				notifyResult(response, resultCode, null);
			}

		}
	}
	
	private int sendRequest() {
		RawData data = new RawData();
		int requestId = DownloadManager.getInstance().request(AddressCache.getInstance().getString(command,ServiceUrls.userCenterUrl),
				buildRequestData(), data, null, listeners, context);
		this.requestId = requestId;
		pendingRequests.put(requestId, data);
		return requestId;
	}

	private byte[] buildRequestData() {
		byte[] msg = new RequestEncoder((byte) 0, command, context)
				.encode(buildParams());

		return msg;
	}

	/**
	 * The single UserName entry is put as-is, so a null user name is placed in the map as null.
	 */
	private HashMap buildParams() {
		Logger.debug("TAG", "Set request parameters!", context);
		HashMap params = new HashMap();

		params.put("UserName", this.userName);

		return params;
	}

	/**
	 * Fields must be set before registerListeners and sendRequest, because buildParams reads
	 * userName while the request is encoded.
	 */
	public int start(String userName, Context context, SessionBase tag) {
		this.userName = userName;
		this.context = context;
		this.callback = tag;

		this.registerListeners();
		Logger.debug(this.tag, "begin request data!", this.context);

		int requestId = sendRequest();
		return requestId;
	}
}
