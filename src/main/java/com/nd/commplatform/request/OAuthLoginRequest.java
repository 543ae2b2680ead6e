/*
 * Sends a third-party OAuth login request of type 42, with OAuthVersion set to "2", and reports
 * the result through notifyResult. login stores the platform type and OAuth parameters, registers
 * a fresh listener list and sends the request. The response listener routes the matching id to
 * onResponse, which detaches the request and parses the body. On success it stores the returned
 * third-party id and builds a StatusItem for the callback. The error and exception listeners
 * report -2.
 */
package com.nd.commplatform.request;

import android.content.Context;

import java.util.HashMap;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.StatusItem;

public class OAuthLoginRequest extends BaseRequest {

	/**
	 * 存储请求类型
	 */
	private short requestType = 42;

	/**
	 * 用于保存请求ID所对应的RawData数据
	 */
	private HashMap pendingRequests = new HashMap();

	private String thirdPlatformType;
	private String oauthParams;
	private String oauthVersion;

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
	 * Replaces any earlier list so the listeners are bound to this object; their id checks use
	 * requestId, which is set in sendRequest.
	 */
	private void registerListeners() {
		this.listeners = new CallbackList();

		CallbackList list = this.listeners;

		ResponseListener3 l = new OAuthLoginResponseListener(
				this);
		list.addResponseListener(l);

		ErrorListener3 el = new OAuthLoginErrorListener(
				this);
		list.addErrorListener(el);

		ExceptionListener3 eli = new OAuthLoginExceptionListener(this);
		list.addExceptionListener(eli);
	}

	/**
	 * Saves ThirdPlatformId under the platform type as key and returns a StatusItem with the type
	 * parsed as an int. thirdPlatformType must be numeric: "3" gives id 3, while a non-digit value
	 * makes parseInt throw. A missing id is saved and returned as an empty string.
	 */
	private StatusItem buildLoginResult() {
		String thirdPlatformId = this.response.getJson().optString(
				"ThirdPlatformId", "");
		ThirdPlatformStorage.saveThirdPlatformValue(this.context,
				new StringBuilder().append(this.thirdPlatformType).toString(),
				thirdPlatformId);

		String accountName = thirdPlatformId;
		String platformValue = this.thirdPlatformType;

		return new StatusItem(Integer.parseInt(platformValue), accountName,
				true);
	}

	/**
	 * 网络请求的返回处理
	 * 
	 * @param rid
	 *            请求ID，每次请求时都会产生一个请求ID，
	 */
	final void onResponse(int rid) {

		RawData data = (RawData) this.pendingRequests.get(rid);

		cancelRequest();
		StatusItem platformAccount;

		// A missing or empty body and an unparseable reply both map to -3 and return early,
		// without a StatusItem.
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
		case 0: {
			Logger.info(this.tag, "success request data!", this.context);
			platformAccount = buildLoginResult();
			break;
		}
		case 2: {
			Logger.warn(this.tag, new StringBuilder()
					.append("this error code is ").append(errCode).toString(),
					this.context);
			// Code 2 clears both the logged-in flag and the session key in the shared state.
			SessionState.loggedIn = false;
			SessionState.sessionKey = null;
			platformAccount = null;
			break;
		}
		default:
			Logger.warn(this.tag, new StringBuilder()
					.append("this error code is ").append(errCode).toString(),
					this.context);
			platformAccount = null;
		}

		// One notification covers every server code; only code 0 carries a non-null StatusItem.
		notifyResult(this.response, errCode, platformAccount);
	}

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

	private int sendRequest() {
		RawData resultData = new RawData();
		DownloadManager downloadManager = DownloadManager.getInstance();
		AddressCache cache = AddressCache.getInstance();
		String url = cache.getString(this.requestType,ServiceUrls.userCenterUrl);

		this.requestId = downloadManager.request(url, buildRequestBody(),
				resultData, null, this.listeners, this.context);
		// The buffer must be mapped under this id before onResponse runs, since that is where it
		// is looked up.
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
		params.put("ThirdPlatformType", this.thirdPlatformType);

		// OAuthParams is always added, even when null; OAuthVersion is added when set, which login
		// always does.
		params.put("OAuthParams", this.oauthParams);
		if (this.oauthVersion != null) {
			params.put("OAuthVersion", this.oauthVersion);
		}

		return params;
	}

	/**
	 * Returns the new request id; the outcome arrives later through callback.
	 */
	public int login(String thirdPlatformType, String oauthParams,
			Context context, SessionBase listener) {
		this.thirdPlatformType = thirdPlatformType;
		this.oauthParams = oauthParams;
		this.oauthVersion = "2";

		this.context = context;
		this.callback = listener;
		registerListeners();
		Logger.info(this.tag, "begin request data!", context);
		return sendRequest();
	}

}
