/*
 * A singleton, created on first use, that sits over SdkCore, FrameFacade, SessionState and
 * EventDispatcher. login stores the app id and key and loads the address cache. openPage and
 * openPageWithParams need a signed-in user and return -1 otherwise. The results of a pay and of a
 * stored login come back through EventDispatcher rather than as return values, and the getters
 * read SdkCore or SessionState when they are called.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.commplatform.EventDispatcher;
import com.nd.commplatform.Session;
import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.AccountAction;
import com.nd.commplatform.entry.LoginRequest;
import com.nd.commplatform.entry.NdBuyInfo;

import java.io.ByteArrayOutputStream;

/**
 * What the platform does for the app that hosts it: starts it with the app's id and key, opens
 * its pages, signs in, pays and tells the state of the signed-in account. The pay and sign-in
 * server is the platform's own, so a pay that it can't reach stays unpaid.
 */
public class UserCenterManager {

	private static UserCenterManager instance;

	public static UserCenterManager getInstance() {
		// Made on the first call and kept afterwards.
		if (instance == null)
			instance = new UserCenterManager();
		return instance;
	}

	private UserCenterManager() {
	}

	/** Starts the platform for the app the request names; 0 when it could start. */
	public int login(int mode, LoginRequest request) {
		// A missing request or context returns -1 before SdkCore is touched, so nothing is set.
		if (request == null || request.getContext() == null)
			return -1;
		SdkCore core = SdkCore.getInstance();
		core.setAppId(request.getAppId());
		core.setAppKey(request.getAppKey());
		AddressCache.load(request.getContext());
		return 0;
	}

	private static int contentFor(AccountAction action) {
		// Any action not listed opens 1001; a null action throws NullPointerException at the
		// switch.
		switch (action) {
		case SET_PERSON_INFO:
			return 1108;
		case PASS_MANAGE:
			return 1102;
		case SET_PERMISSIONS:
			return 1110;
		case RECHARGE:
			return 1114;
		case RECORDS:
			return 1113;
		case RECHARGE_RECORDS:
			return 1112;
		case CONSUME_RECORDS:
			return 1107;
		default:
			return 1001;
		}
	}

	/** Opens the page of the account center that the action names; -1 while nobody signed in. */
	public int openPage(AccountAction action, Context context) {
		if (!isLoggedIn()) {
			// With nobody signed in, the login screen opens instead of the page and the caller
			// gets -1.
			FrameFacade.startLogin(context, false, "");
			return -1;
		}
		FrameFacade.startControlCenter(context, 4, contentFor(action), null);
		return 0;
	}

	/** Pays for an order; the outcome reaches the finish callback (0 paid). */
	public int openPageWithParams(String orderSerial, int price, String description, Context context) {
		if (!isLoggedIn())
			return -1;
		NdBuyInfo info = new NdBuyInfo();
		// orderSerial becomes the goods id, and the description fills both the name and the
		// description.
		info.setGoodsId(orderSerial);
		info.setGoodsName(description);
		info.setGoodsDesc(description);
		// The price goes into both price and discount with a quantity of 1: a price of 600 gives
		// price 600 and discount 600.
		info.setPrice(price);
		info.setDiscount(price);
		info.setQuantity(1);
		// Returns 0 as soon as the pay is started; its result comes later through
		// PayResultCallback.
		SdkCore.getInstance().payOrder(info, context, new PayResultCallback());
		return 0;
	}

	private static final class PayResultCallback extends SessionBase {
		@Override
		public void dispatch(int code, Object data) {
			// Passes the pay result code on unchanged to EventDispatcher.fireFinish.
			EventDispatcher.fireFinish(code);
		}
	}

	/** The stored login went through without the login page: the session hears how it ended. */
	private static final class AutoLoginResult extends SessionBase {
		@Override
		public void dispatch(int code, Object data) {
			EventDispatcher.fireResult(code);
		}
	}

	/** A code the server sent back about the session; any but 0 means it ended. */
	public void refreshState(int code, Context context) {
		// A non-zero code, or no signed-in user, clears the session and opens the login; code 0
		// with a user signed in changes nothing.
		if (code != 0 || !isLoggedIn()) {
			SdkCore.getInstance().clearSession();
			FrameFacade.startLogin(context, false, "");
		}
	}

	public void queryUserInfo(Context context, SessionBase callback) {
		UserSession.getInstance().loadUserInfo(callback, context);
	}

	/**
	 * Brings the user to a signed-in state: at once with the stored login when there is one,
	 * else through the login page; the session hears the outcome.
	 */
	public void logout(Context context, boolean fromControlCenter, String account, Session session) {
		// When tryAutoLogin returns true, the login page isn't opened and the result comes through
		// AutoLoginResult.
		if (SdkCore.getInstance().tryAutoLogin(context, new AutoLoginResult(), session))
			return;
		// The session is set as the result callback only on the login-page path; a null session
		// leaves the current callback in place.
		if (session != null)
			EventDispatcher.setResultCallback(session);
		FrameFacade.startLogin(context, fromControlCenter, account);
	}

	/** Shares a text and a picture through the platform's compose page. */
	public void saveAvatar(Context context, String content, Bitmap bitmap) {
		byte[] data = null;
		if (bitmap != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// PNG ignores the quality value of 100, so the whole bitmap goes as lossless bytes.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			data = out.toByteArray();
		}
		// A null bitmap sends null picture data.
		FeedbackContent.sendFeedback(content, data, context);
	}

	public byte[] getCookie() {
		return SdkCore.getInstance().getSessionKey();
	}

	/** The id of the app that started the platform; 0 before it started, and its screens close. */
	public int getState() {
		// Returns SdkCore's app id as login set it.
		return SdkCore.getInstance().getAppId();
	}

	public String getNickName() {
		return SdkCore.getInstance().getUserName();
	}

	public String getPhoneNo() {
		// Returns SdkCore's session id.
		return SdkCore.getInstance().getSessionId();
	}

	public String getAccount() {
		return SdkCore.getInstance().getAccountId();
	}

	/** The name of the signed-in account, as the app shows it. */
	public String getSessionKey() {
		// Returns the same value as getAccount.
		return SdkCore.getInstance().getAccountId();
	}

	public boolean isLoggedIn() {
		return SdkCore.getInstance().isLoggedIn();
	}

	public boolean hasPassword() {
		// Read straight from SessionState's flag.
		return SessionState.hasSetPassword;
	}

	public void clearSession() {
		SdkCore.getInstance().clearSession();
	}
}
