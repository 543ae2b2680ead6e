/*
 * Sends one request with code 0x3f to the user-center address and reports a PrizeResult through
 * notifyResult. request stores the context and callback, registers three listeners and sends.
 * PrizeResponseListener calls onResponse for the matching id, while the other two listeners report
 * -2. onResponse maps an empty or invalid body to -3, clears session state on code 2 and builds
 * the result on code 0.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

import java.util.HashMap;

public class PrizeRequest extends BaseRequest {
	
	private CallbackList callbacks;
	private final short requestCode;
	private HashMap pendingRequests;

	/**
	 * Id of the request in flight; the listeners match callbacks against it.
	 */
	int requestId;
	ResponseParser response;

	public PrizeRequest() {
		pendingRequests = new HashMap();
		requestCode = 0x3f;
	}

	private void setupCallbacks() {
		callbacks = new CallbackList();
		callbacks.addResponseListener(new PrizeResponseListener(this));
		callbacks.addErrorListener(new PrizeErrorCodeListener(this));
		callbacks.addExceptionListener(new PrizeExceptionListener(this));
	}

	/**
	 * Re-registers the callback list for this id and drops its buffer. Any exception is printed
	 * and swallowed.
	 */
	private void removeCallbacks() {
		try {
			DownloadManager downloadManger = DownloadManager.getInstance();
			downloadManger.setListener(requestId, callbacks);
			pendingRequests.remove(Integer.valueOf(requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The reported code comes from the body's ResultCode field, not the envelope. A missing or
	 * blank value gives 0, so a success envelope whose ResultCode is "5" notifies 5. Result and
	 * Prize are passed on as read, possibly null.
	 */
	private void buildPrizeResult() {
		PrizeResult prizeResult = new PrizeResult();

		String value;
		int resultCode;
		value = response.getString("ResultCode");
		if (value == null || value.trim().equals("".trim()))
			value = "0";
		resultCode = Integer.parseInt(value);
		value = response.getString("Result");
		String prize = response.getString("Prize");
		prizeResult.setPrize(prize);
		prizeResult.setResult(value);

		notifyResult(response, resultCode, prizeResult);
	}

	final void onResponse(int reqId) {
		// The buffer must be fetched first, since removeCallbacks deletes its entry.
		RawData rawData = (RawData) pendingRequests.get(reqId);
		removeCallbacks();
		if (rawData.getBytes() == null
				|| rawData.getBytes().length == 0) {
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
			buildPrizeResult();
			break;
		case 2:
			Logger.error(tag, (new StringBuilder()).append("this error code is ")
					.append(resultCode).toString(), context);
			// Code 2 resets the shared login state before reporting.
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
		DownloadManager downloadMngr = DownloadManager.getInstance();
		AddressCache addressCache = AddressCache.getInstance();
		String url = addressCache.getString(requestCode, ServiceUrls.userCenterUrl);
		requestId = downloadMngr.request(url,
				buildRequestBody(), rawData, null, callbacks, context);
		pendingRequests.put(requestId, rawData);
		return requestId;
	}

	private byte[] buildRequestBody() {
		RequestEncoder requestEncoder = new RequestEncoder(
				(byte) 0, requestCode, context);
		return requestEncoder.encode();
	}

	/**
	 * Must be called before any callback can arrive. Returns the download manager's request id.
	 */
	public int request(Context context, SessionBase sessionBase) {
		this.context = context;
		callback = sessionBase;
		setupCallbacks();
		Logger.info(tag, "begin request data!", context);
		return sendRequest();
	}
}
