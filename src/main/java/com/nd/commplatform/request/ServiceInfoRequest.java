/*
 * Requests service information from the address resolved under ServiceUrls.fpUrl, sending no
 * parameters, and returns it as an AccountInfo. execute installs the listeners, and send stores
 * the buffer by request id. handleResponse checks the reply; on result code 0, handleSuccess fills
 * the AccountInfo, while errors arrive with a null payload.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.AccountInfo;

import java.util.HashMap;

public class ServiceInfoRequest extends BaseRequest {

	private final short requestCode = 461;
	private HashMap pendingRequests = new HashMap();
	private CallbackList callbacks;
	int requestId;
	ResponseParser response;

	private void initCallbacks() {
		callbacks = new CallbackList();
		callbacks
				.addResponseListener(new ServiceInfoRequestSuccessListener(this));
		callbacks
				.addErrorListener(new ServiceInfoRequestFailListener(this));
		callbacks
				.addExceptionListener(new ServiceInfoRequestErrorListener(this));
	}

	private void removeRequest() {
		try {
			DownloadManager downloadManager = DownloadManager
					.getInstance();
			downloadManager.setListener(requestId,
					callbacks);
			pendingRequests.remove(Integer.valueOf(requestId));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Each failure path returns before the switch, and each branch notifies once, so every reply
	 * produces exactly one notifyResult call.
	 */
	final void handleResponse(int id) {
		byte[] data;
		int resultCode;
		RawData rawData = (RawData) pendingRequests
				.get(id);
		removeRequest();
		data = rawData.getBytes();
		if (data == null || data.length == 0) {
			notifyResult(response, -3, null);
			return;
		}
		response = new ResponseParser(data);
		if (!response.isValid()) {
			Logger.error(tag, "Invalid data!", context);
			notifyResult(response, -3, null);
			return;
		}
		resultCode = response.getResultCode();
		switch (resultCode) {
		default:
			Logger.error(tag, (new StringBuilder(
					"this error code is "))
					.append(resultCode).toString(), context);
			notifyResult(response, resultCode, null);
			break;

		case 0:
			Logger.info(tag, "success request data!",
					context);
			handleSuccess(resultCode);
			break;

		case 2:
			Logger.error(tag, (new StringBuilder(
					"this error code is "))
					.append(resultCode).toString(), context);
			SessionState.loggedIn = false;
			notifyResult(response, resultCode, null);
			break;
		}
	}

	/**
	 * Stores the buffer under the id DownloadManager returns; handleResponse later finds it by
	 * that id and removes it.
	 */
	private int send() {
		RawData rawData = new RawData();
		DownloadManager downloadManager = DownloadManager
				.getInstance();
		AddressCache.getInstance();
		requestId = downloadManager.request(
				AddressCache.getString(requestCode,
						ServiceUrls.fpUrl), encodeRequest(),
				rawData, null, callbacks, context);
		pendingRequests.put(Integer.valueOf(requestId),
				rawData);
		return requestId;
	}

	/**
	 * Merchant is stored through setAccount and ServicePhone through setPassword on the
	 * AccountInfo given to the caller.
	 */
	private void handleSuccess(int resultCode) {
		AccountInfo accountInfo = new AccountInfo();
		accountInfo.setAccount(response.getString("Merchant"));
		accountInfo
				.setPassword(response.getString("ServicePhone"));
		notifyResult(response, resultCode, accountInfo);
	}

	private byte[] encodeRequest() {
		RequestEncoder requestEncoder = new RequestEncoder(
				(byte) 0, requestCode, context);
		// Unlike the other requests, encode is called without a parameter map, so no fields of its
		// own are sent.
		return requestEncoder.encode();
	}

	public int execute(Context context,
			SessionBase sessionBase) {
		this.context = context;
		callback = sessionBase;
		initCallbacks();
		Logger.info(tag, "begin request data!", context);
		return send();
	}

}
