/*
 * Logs in with an account type, name and password against the user-center service and, on success,
 * copies the reply into the shared SessionState and the saved login preferences. startLogin stores
 * the inputs and callback, builds the listeners and sends a type-21 request; the matching response
 * listener calls handleResponse, which parses the reply, lets processLoginResult apply it, and
 * ends in a single notifyResult. When the reply marks the user as owner, the follow-up goes
 * through LoginMessageHandler, which calls onLoginMessage on the handler's thread; otherwise
 * onLoginSuccess runs directly.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

import com.nd.commplatform.SessionBase;
import com.nd.hilauncherdev.kitset.util.ChannelUtils;

public class AccountLoginRequest2 extends BaseRequest
{
	int requestId;
	private int accountType;
	private String accountName;
	private String password;
	private boolean autoLogin;
	private CallbackList callbacks;
	private short requestType = 21;
	private HashMap pendingRequests;
	/**
	 * Set only from the IsOwner field of a successful reply and never set back to false, so a
	 * reused instance keeps true from an earlier login.
	 */
	private boolean isOwner;
	/**
	 * Created in the constructor, so its messages are delivered on the thread that constructed
	 * this request.
	 */
	private Handler messageHandler;
	ResponseParser response;

	public AccountLoginRequest2()
	{
		isOwner = false;
		messageHandler = new LoginMessageHandler(this);
		pendingRequests = new HashMap();
	}

	private void initCallbacks()
	{
		callbacks = new CallbackList();
		callbacks.add(new AccountLoginResponseListener(this));
		callbacks.add(new AccountLoginErrorListener(this));
		callbacks.add(new AccountLoginFailureListener(this));
	}

	/**
	 * Reads the body's own ResultCode string: a missing value counts as 0, and one that does not
	 * parse becomes 2001. Example: "abc" gives 2001 and "7" gives 7. Only for 0 are the session
	 * fields written; any other code is returned untouched for handleResponse to report.
	 */
	private int processLoginResult()
	{
		int errCode;
		String errCodeStr = response.getString("ResultCode");
		if(errCodeStr != null)
		{
			errCode = 2001;
			try
			{
				errCode = Integer.parseInt(errCodeStr);
			}
			catch(Exception e) { }
		}
		else
			errCode = 0;
		if(errCode == 0)
		{
			// Captured before sessionId is overwritten: with no earlier session id, orderId is set
			// to an empty string below, otherwise it is kept.
			boolean wasEmpty = TextUtils.isEmpty(SessionState.sessionId);
			JSONObject json = response.getJson();
			// Each optString keeps the current SessionState value when its key is missing, so a
			// partial reply leaves the older values in place.
			SessionState.sessionId = json.optString("Uin", SessionState.sessionId);
			SessionState.userName = json.optString("UserName", SessionState.userName);
			SessionState.phoneNo = json.optString("NickName", SessionState.phoneNo);
			SessionState.analystId = json.optString("PayUserName", SessionState.analystId);
			SessionState.token = json.optString("PhoneNum", SessionState.token);
			SessionState.payChannel = json.optString("LastUploadContactTime", SessionState.payChannel);
			SessionState.orderId = wasEmpty ? "" : SessionState.orderId;
			// A blank or missing MaxUserCount leaves retryCount unchanged; a non-numeric value
			// throws NumberFormatException out of this method.
			String maxUserCountStr = response.getString("MaxUserCount");
			if(maxUserCountStr != null && !maxUserCountStr.trim().equals(("").trim()))
				SessionState.retryCount = Integer.valueOf(Integer.parseInt(maxUserCountStr));
			SessionState.checkSum = response.getString("CheckSum");
			String hasSetPasswordStr = response.getString("HasSetPassword");
			// HasSetPassword counts as true when absent; otherwise only the value 1, after
			// trimming, gives true.
			SessionState.hasSetPassword = hasSetPasswordStr == null || hasSetPasswordStr.trim().equals(("1").trim());
			String hasBind91Str = response.getString("HasBind91");
			// Missing or blank means not bound; values other than 1 or 0 leave hasBind91 as it
			// was.
			if(hasBind91Str == null || hasBind91Str.trim().equals("".trim()))
				SessionState.hasBind91 = false;
			else
			if(hasBind91Str.equals("1"))
				SessionState.hasBind91 = true;
			else
			if(hasBind91Str.equals("0"))
				SessionState.hasBind91 = false;
			// The logged-in flag follows hasBind91, and the login preferences are written only
			// when it is true.
			SessionState.loggedIn = SessionState.hasBind91;
			// The recent account is stored whatever hasBind91 is, using the user name and the
			// orderId, which may just have been cleared.
			RecentAccountStore.saveAccount(context, SessionState.userName, SessionState.orderId);
			if(SessionState.loggedIn)
				saveLoginState();
			String isOwnerStr = response.getString("IsOwner");
			if(isOwnerStr != null && isOwnerStr.equals("1"))
				isOwner = true;
			errCode = 0;
		}
		return errCode;
	}

	/**
	 * Every path that reaches the switch ends in the single notifyResult after it, and a nonzero
	 * result from processLoginResult replaces the code. Example: outer code 0 with body ResultCode
	 * 1003 reports 1003 and, when autoLogin was set, clears the saved login state.
	 */
	final void handleResponse(int responseId)
	{
		RawData responseData;
		int iret;
		responseData = (RawData)pendingRequests.get(responseId);
		removeRequest();

		if(responseData.getBytes()==null||
				responseData.getBytes().length == 0)
		{
			notifyResult(response, -3, null);
			return;
		}

		response = new ResponseParser(responseData.getBytes());

		if(!response.isValid())
		{
			Logger.error(tag, "Invalid data!", context);
			notifyResult(response, -3, null);
			return;
		}

		iret = response.getResultCode();
		switch(iret)
		{
		case 0:
			Logger.info(tag, "success request data!", context);
			int ret = processLoginResult();
			if(ret != 0)
			{
				if(autoLogin)
					LoginPrefs.clearLoginState(context);
				iret = ret;
				break;
			}
			// With isOwner set, the follow-up is posted to messageHandler instead of running here;
			// the result is still reported straight away below.
			if(isOwner)
				messageHandler.sendEmptyMessage(0);
			else
				onLoginSuccess();
			break;

		// Code 2 only clears loggedIn; unlike the default branch, it keeps the saved login state
		// even when autoLogin is set.
		case 2:
			Logger.error(tag, (new StringBuilder()).append("this error code is ").append(iret).toString(), context);
			SessionState.loggedIn = false;
			break;

		default:
			Logger.error(tag, (new StringBuilder()).append("this error code is ").append(iret).toString(), context);
			if(autoLogin)
				LoginPrefs.clearLoginState(context);
			break;
		}
		notifyResult(response, iret, null);
	}

	/**
	 * With no orderId, the save-password and auto-login flags are switched off before the user
	 * name, sign and SIM number are written; restoreSession runs last, after all the writes.
	 */
	private void saveLoginState()
	{
		if(TextUtils.isEmpty(SessionState.orderId))
		{
			LoginPrefs.saveSavePassword(context, false);
			LoginPrefs.saveAutoLogin(context, false);
		}
		LoginPrefs.saveUserName(context, SessionState.userName);
		LoginPrefs.saveAutoLoginSign(context, SessionState.orderId);
		LoginPrefs.saveSimNum(context, DeviceUtil.getSimNumber(context));
		LoginPrefs.restoreSession(context);
	}

	final void onLoginMessage()
	{
	}

	private void onLoginSuccess()
	{
	}

	/**
	 * Hands the callback list back to DownloadManager for this id and drops the pending buffer;
	 * exceptions are only printed.
	 */
	private void removeRequest()
	{
		try {
			DownloadManager.getInstance().setListener(requestId, callbacks);
			this.pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int sendRequest()
	{
		RawData responseData = new RawData();
		DownloadManager mgr = DownloadManager.getInstance();
		requestId = mgr.request(AddressCache.getInstance().getString(requestType, ServiceUrls.userCenterUrl), buildRequestBody(), responseData, null, callbacks, context);
		pendingRequests.put(requestId, responseData);
		return requestId;
	}

	private byte[] buildRequestBody()
	{
		// Uses flag 2, where the other requests here pass 0, together with the map from
		// buildParams.
		return (new RequestEncoder((byte)2, requestType, context)).encode(buildParams());
	}

	private HashMap buildParams()
	{
		Logger.info("TAG", "Set request parameters!", context);
		HashMap params = new HashMap();
		String type = String.valueOf(accountType);
		params.put("AccountType", type);
		params.put("AccountName", accountName);
		params.put("ChannelId", ChannelUtils.getChannel(context));
		String autoLoginSign = LoginPrefs.getAutoLoginSign(context);
		// AutoLogin is 1 only when the given password equals the stored auto-login sign, so
		// passing that sign as the password marks the login as automatic; AccountPass carries the
		// password either way.
		if(autoLoginSign != null && autoLoginSign.equals(password))
		{
			params.put("AccountPass", password);
			params.put("AutoLogin", "1");
		} else
		{
			params.put("AccountPass", password);
			params.put("AutoLogin", "0");
		}
		return params;
	}

	/**
	 * Has to run before any reply is handled, since it fills the fields buildParams reads and the
	 * callbacks the listeners check; autoLogin decides whether a failure clears the saved login
	 * state. Returns the DownloadManager id.
	 */
	public int startLogin(int accountType, String accountName, String password, boolean autoLogin, Context ctx, SessionBase sessionBase)
	{
		this.accountType = accountType;
		this.accountName = accountName;
		this.password = password;
		this.autoLogin = autoLogin;
		context = ctx;
		callback = sessionBase;
		initCallbacks();
		Logger.info(tag, "begin request data!", ctx);
		return sendRequest();
	}
}
