package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

import java.util.HashMap;

/**
 * Sends request code 0x37 to the user-center address and reports a BindInfo on success.
 */
public class BindRequest extends BaseRequest {

	private CallbackList callbacks;
	private final short requestCode;
	/**
	 * Maps a download id to the RawData buffer that the download fills.
	 */
	private HashMap pendingRequests;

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

	private void removeCallbacks() {
		try {
			DownloadManager downloadManager = DownloadManager.getInstance();
			// Registers the callbacks again under the current id, then drops that id's buffer.
			downloadManager.setListener(requestId, callbacks);
			pendingRequests.remove(Integer.valueOf(requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void onResponse(int i) {
		// The buffer must be read before removeCallbacks removes it from the map.
		RawData rawData = (RawData) pendingRequests.get(i);
		removeCallbacks();
		if (rawData.getBytes() == null
				|| rawData.getBytes().length == 0) {
			// An empty or missing body is reported as -3 before any parsing happens.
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
		// Result code 2 clears the shared session state before the code is passed to the caller.
		case 2:
			Logger.error(tag, (new StringBuilder()).append("this error code is ")
					.append(resultCode).toString(), context);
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
		// The id is stored before the buffer is put in the map, so the listeners can match it.
		requestId = reqId;
		pendingRequests.put(reqId, rawData);
		return reqId;
	}

	private void handleResult(int i) {
		String str = response.getString("NeedBind");
		String str1 = response.getString("HasActivity");
		String str2 = response.getString("ActivityInfo");
		String str3 = response.getString("PhoneNo");
		BindInfo bindInfo = new BindInfo();
		int j;
		// A missing NeedBind counts as "1", so binding is required by default.
		if (str == null || str.trim().equals("".trim()))
			str = "1";
		// A value that is not numeric makes parseInt throw here.
		j = Integer.parseInt(str);
		bindInfo.setNeedBind(j != 0);
		if (str1 == null || str1.trim().equals("".trim()))
			str1 = "0";

		j = Integer.parseInt(str1);
		bindInfo.setHasActivity(j != 0);
		bindInfo.setActivityInfo(str2);
		// A blank phone number is stored as null rather than as an empty string.
		if (str3 == null || str3.trim().equals("".trim()))
			str3 = null;

		bindInfo.setPhoneNo(str3);
		notifyResult(response, i, bindInfo);
	}

	private byte[] buildRequestBody() {
		RequestEncoder requestEncoder = new RequestEncoder(
				(byte) 0, requestCode, context);
		return requestEncoder.encode();
	}

	/**
	 * Callbacks are set up before sending, because sendRequest passes them to the download.
	 */
	public int requestData(Context context, SessionBase sessionBase) {
		this.context = context;
		callback = sessionBase;
		setupCallbacks();
		Logger.info(tag, "begin request data!", context);
		return sendRequest();
	}
}
