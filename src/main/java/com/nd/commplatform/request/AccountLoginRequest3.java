/*
 * Sends an account login request of type 31 and reports its outcome through notifyResult. login
 * stores the credentials and builds a fresh CallbackList of response, error and exception
 * listeners. sendRequest then encodes the parameters, posts them to the URL cached for this type
 * and records the RawData buffer under the returned request id. When the response listener fires
 * for that id, onResponse takes the buffer, detaches the request, parses it and maps the result
 * code to a callback; the error and exception listeners report -2 instead. requestId and response
 * are package-visible so those listeners can read them.
 */
package com.nd.commplatform.request;

import android.content.Context;

import java.util.HashMap;

import com.nd.commplatform.SessionBase;

public class AccountLoginRequest3 extends BaseRequest {

	/**
	 * 存储请求类型
	 */
	private short requestType = 31;

	/**
	 * 用于保存请求ID所对应的RawData数据
	 */
	private HashMap pendingRequests = new HashMap();

	private String accountType;
	private String token;
	private String accountName;
	private String accountPass;
	private boolean autoLogin;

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
	 * Replaces any previous list, so each login call gets listeners bound to this object; they
	 * compare ids against requestId, which is only set later in sendRequest.
	 */
	private void registerListeners() {
		this.listeners = new CallbackList();

		CallbackList list = this.listeners;

		ResponseListener3 l = new AccountLoginResponseListener2(this);
		list.addResponseListener(l);

		ErrorListener3 el = new AccountLoginErrorListener2(this);
		list.addErrorListener(el);

		ExceptionListener3 eli = new AccountLoginExceptionListener(
				this);
		list.addExceptionListener(eli);
	}

	/**
	 * 用于回调时处理用户登录返回解析数据
	 */
	private int handleResult() {
		// 获取到附加参数
		int hasVerify = this.response.getJson().optInt("HasVerify", 0);

		notifyResult(this.response, 0, Integer.valueOf(hasVerify));

		return 0;
	}

	/**
	 * 网络请求的返回处理
	 * 
	 * @param rid
	 *            请求ID，每次请求时都会产生一个请求ID，
	 */
	final void onResponse(int rid) {
		/**
		 * 根据rid从pendingRequests中找到对应的RawData，在下面会对RawData进行解析
		 */
		RawData data = (RawData) this.pendingRequests.get(rid);

		/**
		 * 将请求Id所对应的请求从网络请求列表中删除
		 */
		cancelRequest();

		/**
		 * 对返回的响应值data进行处理
		 */
		if (data.getBytes() == null || data.getBytes().length == 0) {
			// A missing or empty body is reported as -3, the same code used for an unparseable
			// reply; response still holds the previous parse, or null, at this point.
			notifyResult(this.response, -3, null);
			return;
		}
		/**
		 * 根据返回的数据byte数组byte[]获取返回包的头，并根据请求包的返回码进行相应的处理
		 */
		this.response = new ResponseParser(data.getBytes());
		if (!this.response.isValid()) {
			Logger.warn(this.tag, "Invalid data!", this.context);
			notifyResult(this.response, -3, null);
			return;
		}

		int result = this.response.getResultCode();
		switch (result) {
		case 0: {
			Logger.info(this.tag, "success request data!", this.context);
			handleResult();

			break;
		}
		case 2: {
			Logger.warn(this.tag, new StringBuilder()
					.append("this error code is ").append(result).toString(),
					this.context);
			// Code 2 also clears the shared logged-in flag before reporting, so other readers of
			// SessionState see the session as ended.
			SessionState.loggedIn = false;
			notifyResult(this.response, result, null);
			return;
		}
		default:
			Logger.warn(this.tag, new StringBuilder()
					.append("this error code is ").append(result).toString(),
					this.context);
			// Any other server code is forwarded unchanged with no extra value.
			notifyResult(this.response, result, null);
		}
	}

	/**
	 * 注销当前请求的监听器，并从pendingRequests中删除该请求
	 */
	private void cancelRequest() {
		try {
			DownloadManager downloadManager = DownloadManager.getInstance();
			// Passes the listener list to the download manager for this id and drops the buffer
			// mapping; any exception is printed and swallowed so response handling still
			// continues.
			downloadManager.setListener(this.requestId, this.listeners);
			this.pendingRequests.remove(Integer.valueOf(this.requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int sendRequest() {
		/**
		 * 保存返回的数据包
		 */
		RawData resultData = new RawData();
		DownloadManager downloadManager = DownloadManager.getInstance();
		AddressCache cache = AddressCache.getInstance();
		// The endpoint is looked up in AddressCache by request type, with userCenterUrl passed as
		// the second argument.
		String url = cache.getString(this.requestType,ServiceUrls.userCenterUrl);

		// 从downloadManager的创建请求中得到相应的id
		this.requestId = downloadManager.request(url, buildRequestBody(),
				resultData, null, this.listeners, this.context);
		// onResponse finds the buffer by this id, so the mapping must exist before the response is
		// handled.
		this.pendingRequests.put(this.requestId, resultData);
		return this.requestId;
	}

	/**
	 * 创建请求包
	 */
	private byte[] buildRequestBody() {

		// Header byte 0x0 goes to the encoder with the request type; PasswordLoginRequest passes
		// 0x2 here instead.
		RequestEncoder encoder = new RequestEncoder((byte) 0x0,
				this.requestType, context);

		/**
		 * 生成具体的请求包的字节数组byte[]
		 */
		return encoder.encode(buildParams());
	}

	/**
	 * 设置请求的数据参数
	 */
	private HashMap buildParams() {

		Logger.info("TAG", "Set request parameters!", this.context);

		HashMap params = new HashMap();
		params.put("AccountType", this.accountType);
		// AccountType is always sent, while Token, AccountName and AccountPass are sent only when
		// non-null. AutoLogin, as "1" or "0", is sent only when both name and password are
		// present, so a token-only login sends just AccountType and Token.
		if (token != null) {
			params.put("Token", this.token);
		}
		if (accountName != null) {
			params.put("AccountName", this.accountName);
		}
		if (accountPass != null) {
			params.put("AccountPass", this.accountPass);
		}
		if (accountName != null && accountPass != null) {
			params.put("AutoLogin", this.autoLogin ? "1" : "0");
		}
		return params;
	}

	/**
	 * Returns the download manager's id for the new request; the result arrives later through
	 * callback via notifyResult.
	 */
	public int login(String accountType, String token, String accountName,
			String accountPass, boolean autoLogin, Context context,
			SessionBase listener) {
		this.accountType = accountType;
		this.token = token;
		this.accountName = accountName;
		this.accountPass = accountPass;
		this.autoLogin = autoLogin;

		this.context = context;
		this.callback = listener;
		registerListeners();
		Logger.info(this.tag, "begin request data!", context);
		return sendRequest();
	}
}
