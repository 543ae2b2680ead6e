/*
 * Sends one request with code 0x37 to the user-center address and turns the reply into a BindInfo
 * delivered through notifyResult. requestData stores the context and callback, registers the three
 * listener objects and sends. sendRequest records the request id and its raw buffer, and the
 * listeners compare incoming ids against requestId. A matching response goes to onResponse, while
 * errors and exceptions are reported as -2. onResponse reports -3 for an empty or invalid body,
 * clears session state on result code 2 and reads the bind fields on code 0.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

import java.util.HashMap;

public class BindRequest extends BaseRequest {

	private CallbackList callbacks;
	/**
	 * Used both as the key into AddressCache and as the code given to RequestEncoder.
	 */
	private final short requestCode;
	/**
	 * Maps each request id to the RawData buffer that the download fills.
	 */
	private HashMap pendingRequests;

	/**
	 * Id of the request in flight; the listeners ignore callbacks carrying any other id.
	 */
	int requestId;
	ResponseParser response;

	public BindRequest() {
		pendingRequests = new HashMap();
		requestCode = 0x37;
	}

	private void setupCallbacks() {
		callbacks = new CallbackList();
		callbacks.addResponseListener(new ResponseListener(this));
		callbacks.addErrorListener(new ErrorCodeListener(this));
		callbacks.addExceptionListener(new ExceptionListener2(this));
	}

	/**
	 * Re-registers the callback list for the current id with the download manager and drops the
	 * stored buffer. Any exception is printed and swallowed.
	 */
	private void removeCallbacks() {
		try {
			DownloadManager downloadManager = DownloadManager.getInstance();
			downloadManager.setListener(requestId, callbacks);
			pendingRequests.remove(Integer.valueOf(requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void onResponse(int reqId) {
		// The buffer must be fetched before removeCallbacks, which deletes its map entry.
		RawData rawData = (RawData) pendingRequests.get(reqId);
		removeCallbacks();
		if (rawData.getBytes() == null
				|| rawData.getBytes().length == 0) {
			// -3 marks an empty body. At this point response still holds the previous parse, or
			// null on the first reply.
			notifyResult(response, -3, null);
			return;
		}

		response = new ResponseParser(rawData.getBytes());
		if (!response.isValid()) {
			Logger.error(tag, "Invalid data!", context);
			notifyResult(response, -3, null);
			return;
		}
		int resultCode = response.getResultCode();

		switch (resultCode) {
		case 0:
			Logger.info(tag, "success request data!", context);
			handleResult(resultCode);
			break;
		case 2:
			Logger.error(tag, (new StringBuilder()).append("this error code is ")
					.append(resultCode).toString(), context);
			// Result code 2 also clears the shared login flag and cached session data before
			// reporting.
			SessionState.loggedIn = false;
			SessionState.cachedData = null;
			notifyResult(response, resultCode, null);
			break;
		default:
			Logger.error(tag, (new StringBuilder()).append("this error code is ")
					.append(resultCode).toString(), context);
			notifyResult(response, resultCode, null);
			break;
		}
	}

	private int sendRequest() {
		RawData rawData = new RawData();
		Context context = this.context;
		AddressCache addressCache = AddressCache.getInstance();
		String url = addressCache.getString(requestCode, ServiceUrls.userCenterUrl);
		int reqId = DownloadManager.getInstance().request(url,
				buildRequestBody(), rawData, null, callbacks, context);
		requestId = reqId;
		pendingRequests.put(reqId, rawData);
		return reqId;
	}

	/**
	 * A missing or blank NeedBind defaults to 1 (bind needed) and a missing HasActivity to 0. Any
	 * non-zero number counts as true, so "2" gives true. A non-numeric value makes parseInt throw
	 * NumberFormatException. A blank PhoneNo is stored as null.
	 */
	private void handleResult(int resultCode) {
		String needBind = response.getString("NeedBind");
		String hasActivity = response.getString("HasActivity");
		String activityInfo = response.getString("ActivityInfo");
		String phoneNo = response.getString("PhoneNo");
		BindInfo bindInfo = new BindInfo();
		int value;
		if (needBind == null || needBind.trim().equals("".trim()))
			needBind = "1";
		value = Integer.parseInt(needBind);
		bindInfo.setNeedBind(value != 0);
		if (hasActivity == null || hasActivity.trim().equals("".trim()))
			hasActivity = "0";

		value = Integer.parseInt(hasActivity);
		bindInfo.setHasActivity(value != 0);
		bindInfo.setActivityInfo(activityInfo);
		if (phoneNo == null || phoneNo.trim().equals("".trim()))
			phoneNo = null;

		bindInfo.setPhoneNo(phoneNo);
		notifyResult(response, resultCode, bindInfo);
	}

	private byte[] buildRequestBody() {
		RequestEncoder requestEncoder = new RequestEncoder(
				(byte) 0, requestCode, context);
		return requestEncoder.encode();
	}

	/**
	 * Must run before any callback can arrive, since it sets the context, the callback and the
	 * listeners. Returns the id issued by the download manager.
	 */
	public int requestData(Context context, SessionBase sessionBase) {
		this.context = context;
		callback = sessionBase;
		setupCallbacks();
		Logger.info(tag, "begin request data!", context);
		return sendRequest();
	}
}
