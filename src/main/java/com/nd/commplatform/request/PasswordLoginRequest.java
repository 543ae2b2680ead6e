/*
 * Sends a username and password login of type 36. On success it copies the server's account fields
 * into SessionState and saved preferences before reporting to the callback. login stores the
 * credentials, registers a fresh listener list and sends the request. The response listener routes
 * the matching id to onResponse, which parses the reply, runs processLoginResult on server code 0
 * and ends every parsed reply with one notifyResult carrying no extra value. An owner flag from
 * the reply chooses between posting an empty message to the handler and calling onSuccess; the
 * error and exception listeners report -2.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import com.nd.commplatform.SessionBase;

public class PasswordLoginRequest extends BaseRequest {

	/**
	 * 存储请求类型
	 */
	private short requestType = 36;

	/**
	 * 用于保存请求ID所对应的RawData数据
	 */
	private HashMap pendingRequests = new HashMap();

	private String userName;
	private String password;

	// 是否为IsOwner=1的用户，为1时登录成功后通过handler发送一个空消息
	private boolean isOwner = false;

	/**
	 * Created along with the request, so it binds to the looper of the thread constructing this
	 * object; every message it handles calls onMessage.
	 */
	private Handler handler = new LoginMessageHandler2(
			this);

	/**
	 * 当前请求的ID
	 */
	int requestId;
	/**
	 * 存储解析后的返回信息
	 */
	ResponseParser response;

	private CallbackList listeners;

	private void registerListeners() {
		this.listeners = new CallbackList();

		CallbackList listener = this.listeners;

		ResponseListener3 responseListener = new PasswordLoginResponseListener(
				this);
		listener.addResponseListener(responseListener);

		ErrorListener3 errorListener = new PasswordLoginErrorListener(
				this);
		listener.addErrorListener(errorListener);

		ExceptionListener3 exceptionListener = new PasswordLoginExceptionListener(
				this);
		listener.addExceptionListener(exceptionListener);
	}

	/**
	 * 用于回调时处理用户登录返回解析数据
	 */
	private int processLoginResult() {
		int errorCode;
		// A ResultCode field inside the body overrides success: absent means 0, a number is used
		// as is, and unparseable text gives 2001. For example, "17" gives 17 and "x" gives 2001.
		String code = response.getString("ResultCode");

		if (null != code) {
			errorCode = 2001;
			try {
				errorCode = Integer.parseInt(code);
			} catch (Exception e) {
				// do nothing
			}
		} else {
			errorCode = 0;
		}

		if (0 == errorCode) {
			// Reply fields are copied into SessionState only when that code is 0; any other code
			// leaves the shared state untouched here.
			SessionState.sessionId = response.getString("Uin");
			SessionState.userName = response.getString("UserName");
			SessionState.phoneNo = response.getString("NickName");
			SessionState.analystId = response.getString("PayUserName");
			SessionState.payChannel = response
					.getString("LastUploadContactTime");
			SessionState.orderId = response.getString("AutoLoginSign");

			String tmpNum = response.getString("MaxUserCount");
			// MaxUserCount updates retryCount only when non-blank; a non-numeric value makes
			// Integer.valueOf throw.
			if (null != tmpNum && !tmpNum.trim().equals("".trim())) {
				SessionState.retryCount = Integer.valueOf(tmpNum);
			}

			SessionState.checkSum = response.getString("CheckSum");
			// HasSetPassword defaults to true when absent; otherwise only a trimmed "1" gives
			// true.
			SessionState.hasSetPassword = null == (tmpNum = response
					.getString("HasSetPassword")) ? true : tmpNum.trim().equals(
					"1");

			SessionState.loggedIn = true;
			SessionState.loginConfirmed = true;

			// The recent-account entry and the preferences are both written from the SessionState
			// values set just above, so they must follow those assignments.
			RecentAccountStore.saveAccount(context, SessionState.userName,
					SessionState.orderId);
			// 保存登录信息
			saveLoginInfo();
			// isOwner is only ever set to true here; nothing in this class sets it back to false.
			if ((tmpNum = response.getString("IsOwner")) != null
					&& tmpNum.equals("1")) {
				isOwner = true;
			}
		}
		return errorCode;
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
		if (data.getBytes() != null && data.getBytes().length != 0) {

			/**
			 * 根据返回的数据byte数组byte[]获取返回包的头，并根据请求包的返回码进行相应的处理
			 */
			this.response = new ResponseParser(data.getBytes());
			if (!this.response.isValid()) {
				Logger.warn(this.tag, "Invalid data!", this.context);
				notifyResult(this.response, -3, null);
				return;
			}

			int resultCode = this.response.getResultCode();
			switch (resultCode) {
			case 0: {
				Logger.info(this.tag, "success request data!", this.context);
				// The nested code replaces the header code, so a header of 0 with ResultCode 17 is
				// reported as 17. The handler or onSuccess runs only for a nested 0.
				int errCode = processLoginResult();
				if (errCode == 0) {
					if (isOwner) {
						this.handler.sendEmptyMessage(0);
					} else {
						onSuccess();
					}
				}
				resultCode = errCode;
				break;
			}
			case 2:
				Logger.warn(this.tag,
						new StringBuilder().append("this error code is ")
								.append(resultCode).toString(), this.context);
				// Code 2 clears only the logged-in flag; the other session fields keep their
				// values.
				SessionState.loggedIn = false;

				break;
			default:
				Logger.warn(this.tag,
						new StringBuilder().append("this error code is ")
								.append(resultCode).toString(), this.context);
			}

			// Every parsed reply, success included, is reported here with a null extra value.
			notifyResult(this.response, resultCode, null);
		} else {
			// A missing or empty body is reported as -3 without parsing.
			notifyResult(this.response, -3, null);
		}
	}

	private void saveLoginInfo() {
		// Records the login with password saving and auto-login both off, plus the user name,
		// AutoLoginSign and SIM number; restoreSession is called only after those writes.
		LoginPrefs.saveSavePassword(context, false);
		LoginPrefs.saveAutoLogin(context, false);
		LoginPrefs.saveUserName(context, SessionState.userName);
		LoginPrefs.saveAutoLoginSign(context, SessionState.orderId);
		LoginPrefs.saveSimNum(context,DeviceUtil.getSimNumber(context));
		LoginPrefs.restoreSession(context);
	}

	final void onMessage() {
	}

	private void onSuccess() {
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

	private int sendRequest() {
		/**
		 * 保存返回的数据包
		 */
		RawData resultData = new RawData();
		DownloadManager downloadManager = DownloadManager.getInstance();
		AddressCache cache = AddressCache.getInstance();
		String url = cache.getString(this.requestType,ServiceUrls.userCenterUrl);

		// 从downloadManager的创建请求中得到相应的id
		this.requestId = downloadManager.request(url, buildRequestBody(),
				resultData, null, this.listeners, this.context);
		// onResponse fetches the buffer under this id, so the mapping must be in place before the
		// response is handled.
		this.pendingRequests.put(this.requestId, resultData);
		return this.requestId;
	}

	/**
	 * 创建请求包
	 */
	private byte[] buildRequestBody() {

		// Uses header byte 0x2, where the other login requests in this package pass 0x0.
		RequestEncoder encoder = new RequestEncoder((byte) 0x2,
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
		// Only UserName and Password are sent, whether or not they are null.
		params.put("UserName", this.userName);
		params.put("Password", this.password);

		return params;
	}

	/**
	 * Returns the request id; the outcome reaches listener later through notifyResult.
	 */
	public int login(String userName, String password, Context context,
			SessionBase listener) {
		this.userName = userName;
		this.password = password;

		this.context = context;
		this.callback = listener;
		/**
		 * 注册监听器
		 */
		registerListeners();
		Logger.info(this.tag, "begin request data!", context);

		return sendRequest();
	}
}
