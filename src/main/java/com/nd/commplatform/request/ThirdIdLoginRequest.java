/*
 * Sends a login by account type and third-party id as request type 35, then reports the server's
 * code to the callback together with the account type string. login stores both values, registers
 * fresh listeners and sends the request. The response listener routes the matching id to
 * onResponse, which detaches the request and parses the body. No account fields are written on
 * success; only code 2 touches SessionState. The error and exception listeners report -2.
 */
package com.nd.commplatform.request;

import android.content.Context;

import java.util.HashMap;

import com.nd.commplatform.SessionBase;

public class ThirdIdLoginRequest extends BaseRequest {

	/**
	 * 存储请求类型
	 */
	private short requestType = 35;

	/**
	 * 用于保存请求ID所对应的RawData数据
	 */
	private HashMap pendingRequests = new HashMap();

	private String accountType;
	private String thirdId;

	/**
	 * 当前请求的ID
	 */
	int requestId;
	/**
	 * 存储解析后的返回信息
	 */
	ResponseParser response;

	private CallbackList listeners;

	/**
	 * Builds a new list each call so the listeners point at this object; their id checks use
	 * requestId, which sendRequest sets.
	 */
	private void registerListeners() {
		this.listeners = new CallbackList();

		CallbackList list = this.listeners;

		ResponseListener3 responseListener = new ThirdIdLoginResponseListener(
				this);
		list.addResponseListener(responseListener);

		ErrorListener3 errorListener = new ThirdIdLoginErrorListener(
				this);
		list.addErrorListener(errorListener);

		ExceptionListener3 exceptionListener = new ThirdIdLoginExceptionListener(
				this);
		list.addExceptionListener(exceptionListener);
	}

	/**
	 * 注销当前请求的监听器，并从pendingRequests中删除该请求
	 */
	private void cancelRequest() {
		try {
			DownloadManager downloadManager = DownloadManager.getInstance();
			// Passes the listener list to the download manager for this id and drops the buffer
			// mapping; exceptions are printed and swallowed.
			downloadManager.setListener(this.requestId, this.listeners);
			this.pendingRequests.remove(Integer.valueOf(this.requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 网络请求的返回处理
	 * 
	 * @param rid
	 *            请求ID，每次请求时都会产生一个请求ID，
	 */
	final void onResponse(int rid) {
		/**
		 * 根据rid从pendingRequests中找到对应的RawData
		 */
		RawData data = (RawData) this.pendingRequests.get(rid);

		cancelRequest();

		// A missing or empty body and an unparseable reply both map to -3 with a null extra value.
		if (data.getBytes() == null || data.getBytes().length == 0) {
			notifyResult(this.response, -3, null);
			return;
		}

		this.response = new ResponseParser(data.getBytes());
		if (!this.response.isValid()) {
			Logger.warn(this.tag, "Invalid data!", this.context);
			notifyResult(this.response, -3, null);
			return;
		}

		int errCode = this.response.getResultCode();
		switch (errCode) {
		case 0:
			Logger.info(this.tag, "success request data!", this.context);
			break;
		case 2: {
			Logger.warn(this.tag, new StringBuilder()
					.append("this error code is ").append(errCode).toString(),
					this.context);
			// Code 2 clears the shared logged-in flag before the common notification below.
			SessionState.loggedIn = false;
			break;
		}
		default:
			Logger.warn(this.tag, new StringBuilder()
					.append("this error code is ").append(errCode).toString(),
					this.context);
		}

		// Every parsed reply, success or not, passes accountType as the extra value; for example,
		// code 5 with type "1" notifies (response, 5, "1").
		notifyResult(this.response, errCode, this.accountType);
	}

	private int sendRequest() {
		RawData resultData = new RawData();
		DownloadManager downloadManager = DownloadManager.getInstance();
		AddressCache cache = AddressCache.getInstance();
		// The endpoint is looked up in AddressCache by request type, with userCenterUrl passed as
		// the second argument.
		String url = cache.getString(this.requestType,ServiceUrls.userCenterUrl);

		this.requestId = downloadManager.request(url, buildRequestBody(),
				resultData, null, this.listeners, this.context);
		// onResponse finds the buffer by this id, so it must be mapped before the response
		// arrives.
		this.pendingRequests.put(this.requestId, resultData);
		return this.requestId;
	}

	private byte[] buildRequestBody() {
		RequestEncoder encoder = new RequestEncoder((byte) 0x0,
				this.requestType, context);

		return encoder.encode(buildParams());
	}

	private HashMap buildParams() {
		Logger.info("TAG", "Set request parameters!", this.context);
		HashMap params = new HashMap();
		// Both fields are sent as given, even when null.
		params.put("AccountType", this.accountType);
		params.put("ThirdId", this.thirdId);
		return params;
	}

	/**
	 * Returns the new request id; the result arrives later through listener.
	 */
	public int login(String accountType, String thirdId, Context context,
			SessionBase listener) {
		this.accountType = accountType;
		this.thirdId = thirdId;

		this.context = context;
		this.callback = listener;
		registerListeners();
		Logger.info(this.tag, "begin request data!", context);
		return sendRequest();
	}
}
