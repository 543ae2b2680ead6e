/*
 * Sends a third-party platform login of type 41. On success it fills SessionState from the reply,
 * saves preferences and the third-party id, and reports a StatusItem. login stores the platform
 * type and OAuth parameters, registers fresh listeners and sends the request. The response
 * listener routes the matching id to onResponse, which resets SessionState before acting on any
 * parsed code. Success is notified from inside processLoginResult and onResponse notifies only
 * nonzero codes, so each parsed reply yields exactly one notification. An owner flag chooses
 * between the handler message and onSuccess; the error and exception listeners report -2.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

import com.nd.commplatform.SessionBase;
import com.nd.hilauncherdev.kitset.util.ChannelUtils;
import com.nd.commplatform.entry.StatusItem;

public class ThirdPlatformLoginRequest extends BaseRequest {
	/**
	 * 存储请求类型
	 */
	private short requestType = 41;

	/**
	 * 用于保存请求ID所对应的RawData数据
	 */
	private HashMap pendingRequests = new HashMap();

	private String thirdPlatformType;
	private String oauthParams;

	// 是否为IsOwner=1的用户，为1时登录成功后通过handler发送一个空消息
	private boolean isOwner = false;

	/**
	 * Created with the request, so it binds to the looper of the constructing thread; each message
	 * it handles calls onMessage.
	 */
	private Handler handler = new ThirdPlatformLoginMessageHandler(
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

		CallbackList list = this.listeners;

		ResponseListener3 l = new ThirdPlatformLoginResponseListener(
				this);
		list.addResponseListener(l);

		ErrorListener3 el = new ThirdPlatformLoginErrorListener(
				this);
		list.addErrorListener(el);

		ExceptionListener3 eli = new ThirdPlatformLoginExceptionListener(this);
		list.addExceptionListener(eli);
	}

	private int processLoginResult() {
		int errorCode;
		// A ResultCode inside the body overrides success: absent gives 0, a number is used as is,
		// and unparseable text gives 2001. For example, "9" gives 9 and "ab" gives 2001.
		String resultCode = this.response.getString("ResultCode");
		if (null != resultCode) {
			errorCode = 2001;
			try {
				errorCode = Integer.parseInt(resultCode);
			} catch (Exception e) {
			}
		} else {
			errorCode = 0;
		}

		if (0 == errorCode) {
			// firstLogin is read before sessionId is overwritten below; when it is true, orderId
			// becomes an empty string, otherwise orderId keeps its value.
			boolean firstLogin = TextUtils.isEmpty(SessionState.sessionId);
			JSONObject json = this.response.getJson();

			// Each optString uses the current field as its default, so a key missing from the JSON
			// leaves that field unchanged. SessionId fills sessionKey, Uin fills sessionId and
			// PhoneNum fills token.
			SessionState.sessionKey = json.optString("SessionId",
					SessionState.sessionKey);
			SessionState.sessionId = json.optString("Uin",
					SessionState.sessionId);
			SessionState.userName = json.optString("UserName",
					SessionState.userName);
			SessionState.phoneNo = json.optString("NickName",
					SessionState.phoneNo);
			SessionState.analystId = json.optString("PayUserName",
					SessionState.analystId);
			SessionState.token = json.optString("PhoneNum", SessionState.token);
			SessionState.payChannel = json.optString("LastUploadContactTime",
					SessionState.payChannel);

			SessionState.orderId = firstLogin ? "" : SessionState.orderId;

			// MaxUserCount updates retryCount only when non-blank; a non-numeric value makes
			// Integer.valueOf throw.
			String tmpNum = this.response.getString("MaxUserCount");
			if (null != tmpNum && !tmpNum.trim().equals("".trim())) {
				SessionState.retryCount = Integer.valueOf(tmpNum);
			}

			SessionState.checkSum = this.response.getString("CheckSum");

			// HasSetPassword defaults to true when absent; otherwise only a trimmed "1" gives
			// true.
			SessionState.hasSetPassword = null == (tmpNum = this.response
					.getString("HasSetPassword")) ? true : tmpNum.trim().equals(
					"1");

			SessionState.loginConfirmed = true;

			// loggedIn copies loginConfirmed, which was just set to true, so saveLoginInfo always
			// runs on this path.
			SessionState.loggedIn = SessionState.loginConfirmed;

			// The recent-account entry is stored with an empty sign, matching the empty
			// AutoLoginSign that saveLoginInfo writes.
			RecentAccountStore.saveAccount(this.context, SessionState.userName,
					"");
            if (SessionState.loggedIn) {
                saveLoginInfo();
            }
			// ThirdPlatformId, empty when absent, is saved under the platform type and reused as
			// the account name of the StatusItem.
			String thirdPlatformId = json.optString("ThirdPlatformId", "");
			ThirdPlatformStorage.saveThirdPlatformValue(this.context,
					new StringBuilder().append(this.thirdPlatformType)
							.toString(), thirdPlatformId);

			if ((tmpNum = this.response.getString("IsOwner")) != null
					&& tmpNum.equals("1")) {
				this.isOwner = true;
			}
			String thirdPlatformValue = this.thirdPlatformType;
			// Success is reported here with the platform type parsed as the StatusItem id, so a
			// non-numeric type throws before any notification; returning 0 tells onResponse not to
			// notify again.
			notifyResult(
					this.response,
					errorCode,
					new StatusItem(Integer.parseInt(thirdPlatformValue),
							thirdPlatformId, true));
			return 0;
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
		RawData data = (RawData) this.pendingRequests.get(rid);

		cancelRequest();
		if (data.getBytes() == null || data.getBytes().length == 0) {
			notifyResult(this.response, -3, null);
			return;
		} else {
			this.response = new ResponseParser(data.getBytes());
			if (!this.response.isValid()) {
				Logger.warn(this.tag, "Invalid data!", this.context);
				notifyResult(this.response, -3, null);
				return;
			}

			int resultCode = this.response.getResultCode();
			// SessionState.reset runs for every parsed reply before the code is examined, so the
			// shared state is reset even when the login fails.
			SessionState.reset();
			switch (resultCode) {
			case 0:
				Logger.info(this.tag, "success request data!", this.context);
				// The nested code replaces the header code; a nonzero nested value is then
				// notified below with a null extra.
				int errCode = processLoginResult();
				if (errCode == 0) {
					if (this.isOwner) {
						this.handler.sendEmptyMessage(0);
					} else {
						onSuccess();
					}
				}
				resultCode = errCode;
				break;
			case 2:
				Logger.warn(this.tag,
						new StringBuilder().append("this error code is ")
								.append(resultCode).toString(), this.context);
				// Code 2 also clears the session key, after the reset above.
				SessionState.loggedIn = false;
				SessionState.sessionKey = null;
				break;
			default:
				Logger.warn(this.tag,
						new StringBuilder().append("this error code is ")
								.append(resultCode).toString(), this.context);

			}

			// Code 0 was already notified inside processLoginResult, so only nonzero codes are
			// reported here.
			if (resultCode != 0) {
				notifyResult(this.response, resultCode, null);
			}
		}
	}

	private void saveLoginInfo() {
		LoginPrefs.saveSavePassword(context, false);
		LoginPrefs.saveAutoLogin(context, false);
		LoginPrefs.saveUserName(context, SessionState.userName);
		// Unlike PasswordLoginRequest, the saved AutoLoginSign is an empty string; restoreSession
		// is called only after all the writes.
		LoginPrefs.saveAutoLoginSign(context, "");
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
		RawData resultData = new RawData();
		DownloadManager downloadManager = DownloadManager.getInstance();
		AddressCache cache = AddressCache.getInstance();
		String url = cache.getString(this.requestType,ServiceUrls.userCenterUrl);

		this.requestId = downloadManager.request(url, buildRequestBody(),
				resultData, null, this.listeners, this.context);
		// onResponse looks the buffer up by this id, so it must be mapped before the response is
		// handled.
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

		params.put("OAuthParams", this.oauthParams);
		// OAuthVersion is fixed at "2" and the channel id is added. The last entry takes its key
		// from DeviceUtil.decode and carries the device id as its value.
		params.put("OAuthVersion", "2");

		params.put("ChannelId", ChannelUtils.getChannel(this.context));
		params.put(DeviceUtil.decode("B6BCBCB6BB"),
				DeviceUtil.getDeviceId(this.context));

		return params;
	}

	/**
	 * Returns the new request id; the outcome reaches callback later through notifyResult.
	 */
	public int login(String thirdPlatformType, String oauthParams,
			Context context, SessionBase callback) {
		this.thirdPlatformType = thirdPlatformType;
		this.oauthParams = oauthParams;

		this.context = context;
		this.callback = callback;
		registerListeners();
		Logger.info(this.tag, "begin request data!", context);
		return sendRequest();
	}
}
