/*
 * Serves as the single entry point that apps call for login, account, payment, profile and icon
 * operations. Most methods build the matching request object and hand it the caller's Context and
 * SessionBase listener, so results arrive later through that listener. Shared state lives in
 * static fields of SessionState, ServiceUrls and LoginPrefs, which the getters read and the
 * setters write directly. getInstance creates the object lazily and runs initialize once.
 * initialize clears expired icon stores and, when external storage is mounted, reads optional
 * debug XML files that can switch on version-update debugging and replace service URLs.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.nd.commplatform.EventDispatcher;
import com.nd.commplatform.Session;
import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.BindTypeParams;
import com.nd.commplatform.entry.LoginForm;
import com.nd.commplatform.entry.LoginState;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.entry.PageIndex;
import com.nd.commplatform.entry.ViewState;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SdkCore {
	/**
	 * Stays null until the first getInstance call, which creates the object and initializes it.
	 */
	private static SdkCore instance = null;
	private boolean started;
	
	private SdkCore() {
		this.started = false;
	}
	
	/**
	 * Nothing is read unless external storage is mounted, and "/sdcard" stands in when the
	 * reported path is null or empty. The version file is always read first. The URL file is read
	 * only in debug mode and while urlConfigFixed is false. Because initialize runs inside the
	 * first getInstance, debugMode must already be set in SessionState by then; calling
	 * setDebugMode afterwards does not reload the URLs.
	 */
	private void loadDebugConfig() {
		String localPath = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			localPath = Environment.getExternalStorageDirectory().getPath();
			if(localPath == null || localPath.equals("")) {
				localPath = "/sdcard";
			}
			loadVersionDebugConfig(localPath);
			if(!SessionState.urlConfigFixed && SessionState.debugMode) {
				loadUrlConfig(localPath);
			}
		}
	}

	/**
	 * Runs only when storage is mounted and ContactBook.needsCleanup agrees. It clears expired
	 * entries in six named icon stores and the temp files, and markCleaned is called last, after
	 * every store has been cleared.
	 */
	private void initCaches() {
		if ((Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) && ContactBook.needsCleanup()) {
			new DiskIconStore("portrait").clearExpired();
			new DiskIconStore("app").clearExpired();
			new DiskIconStore("achievement").clearExpired();
			new DiskIconStore("3rd_platform").clearExpired();
			new DiskIconStore("leaderboard").clearExpired();
			new DiskIconStore("goods").clearExpired();
			DeviceUtil.clearTempFiles();
			ContactBook.markCleaned();
		}
	}

	/**
	 * Sends a LoginRequest2 with the form's account, password and both flags and returns true at
	 * once. The true only means that a request was sent; the outcome reaches base later.
	 */
	private boolean doLogin(LoginForm form, Context context, SessionBase base) {
		new LoginRequest2().login(form.getAccount(), form.getPassword(), form.isRememberPassword(),form.isAutoLogin(), context, base);
		return true;
	}

	public static SdkCore getInstance() {
		if (instance == null) {
			// Download debugging is switched off before the instance and its initialization run.
			DownloadManager.getInstance().setDebug(false);
			instance = new SdkCore();
			// initialize runs only on this first call, so cache cleanup and the debug XML load
			// happen once for as long as the static instance lives.
			instance.initialize();
			
			// remove the shared directory and the files in it
			try {
				// Only entries directly inside the contact directory are deleted before the
				// directory itself, and File.delete reports failure by returning false, not by
				// throwing. Any exception is printed and ignored, so getInstance still returns the
				// instance.
				File dir = new File(SessionState.getContactDir());
				if (dir.isDirectory()) {
					File[] contactFiles = dir.listFiles();
					if (contactFiles != null) {
						for (int i = 0, len = contactFiles.length; i < len; ++i) {
							contactFiles[i].delete();
						}
					}
					dir.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	/**
	 * Reads debugUrl.xml under the storage root. Each element child of the root element names a
	 * service URL, matched without regard to case, and its first child's text replaces the
	 * matching ServiceUrls field. For example, an ActPayUrl element holding x sets
	 * ServiceUrls.payUrl to x, and unknown tags are skipped. A parse or I/O failure happens before
	 * any assignment, is printed, and leaves the URLs as they were.
	 */
	private void loadUrlConfig(String localPath) {
		Document document = null;
		String path = new StringBuilder(localPath)
				.append(File.separator).append("debugUrl.xml").toString();
		File file = new File(path);
		if (file.exists()) {
			try {
				DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
				try {
					// refuse DTDs so that external entities are never resolved
					builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException ignored) {
					// the parser does not know the feature
				}
				DocumentBuilder builder = builderFactory.newDocumentBuilder();
				document = builder.parse(file);
				Element root = document.getDocumentElement();
				if (root != null) {
					NodeList listNodes = root.getChildNodes();
					if(listNodes != null) {
						int len = listNodes.getLength();
						for (int i = 0; i < len; i++) {
							Node item = listNodes.item(i);
							// Text, comment and whitespace nodes between the elements are skipped.
							if (item.getNodeType() == Node.ELEMENT_NODE) {
								Element idRoot = (Element) item;
								String key = idRoot.getNodeName();
								String value = idRoot.getFirstChild().getNodeValue();
								if(key.equalsIgnoreCase("ActUserCenterUrl")) {
									ServiceUrls.userCenterUrl = value;
								} else if(key.equalsIgnoreCase("ActPayUrl")) {
									ServiceUrls.payUrl = value;
								} else if(key.equalsIgnoreCase("ActPayUrlTest")) {
									ServiceUrls.payTestUrl = value;
								} else if(key.equalsIgnoreCase("ActRechargeUrl")) {
									ServiceUrls.creditPayUrl = value;
								} else if(key.equalsIgnoreCase("ActFPUrl")) {
									ServiceUrls.fpUrl = value;
								} else if(key.equalsIgnoreCase("ActMessageUrl")) {
									ServiceUrls.mpUrl = value;
								} else if(key.equalsIgnoreCase("ActWebRechargeUrl")) {
									ServiceUrls.rechargeIntroUrl = value;
								} else if(key.equalsIgnoreCase("ActRankUrl")) {
									ServiceUrls.alUrl = value;
								} else if(key.equalsIgnoreCase("ActShopUrl")) {
									ServiceUrls.gpUrl = value;
								} else if(key.equalsIgnoreCase("ActAnalystUrl")) {
									ServiceUrls.analystUrl = value;
								} else if(key.equalsIgnoreCase("ActVirtualPayUrl")) {
									ServiceUrls.virtualPayUrl = value;
								} else if(key.equalsIgnoreCase("ActCustomVirtualPayUrl")) {
									ServiceUrls.virtualMoneyPayUrl = value;
								}
							}
						}
					}
				}
			} catch (ParserConfigurationException e1) {
				e1.printStackTrace();
			} catch (SAXException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Reads versionupdate_debug.xml and sets SessionState.versionUpdateDebug only when the root
	 * element is named versionupdate_debug (in any case) and its first child's text trims to
	 * exactly "true". This method never sets the flag back to false.
	 */
	private void loadVersionDebugConfig(String localPath) {
		Document document = null;
		String path = new StringBuilder(localPath)
				.append(File.separator).append("versionupdate_debug.xml").toString();
		File file = new File(path);
		if (file.exists()) {
			try {
				DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
				try {
					// refuse DTDs so that external entities are never resolved
					builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException ignored) {
					// the parser does not know the feature
				}
				DocumentBuilder builder = builderFactory.newDocumentBuilder();
				document = builder.parse(file);
				Element idRoot = document.getDocumentElement();
				String key = idRoot.getNodeName();
				String value = idRoot.getFirstChild().getNodeValue();
				if(key.equalsIgnoreCase("versionupdate_debug")) {
					if(value != null && value.trim().equals("true")) {
						SessionState.versionUpdateDebug = true;
					}
				}
			} catch (ParserConfigurationException e1) {
				e1.printStackTrace();
			} catch (SAXException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	
	/**
	 * Clears updateBlocked before the cache cleanup and the debug file load; getInstance is the
	 * only caller.
	 */
	private void initialize() {
		SessionState.updateBlocked = false;
		initCaches();
		loadDebugConfig();
	}

	public void accountLogin(Context context, String uname, String upass,
			String machineCode, String machineName, boolean isUdID,
			SessionBase listener) {
		
		AccountLoginRequest3 request = new AccountLoginRequest3();
		// try to login with input nick name & password
		request.login(uname, upass, machineCode, machineName, isUdID, context, listener);
	}
	
	public void startAccountLogin(int gameId, String identityValue,
			String identityKey, boolean isMD5, Context context,
			SessionBase listener) {
		AccountLoginRequest2 req = new AccountLoginRequest2();
		req.startLogin(gameId, identityValue, identityKey, isMD5, context, listener);
	}
	
	public void requestLoginUrl(Context context, String ticket,
			SessionBase listener) {
		LoginUrlRequest req = new LoginUrlRequest();
		req.requestLoginUrl(ticket, context, listener);
	}
	
	public void thirdIdLogin(Context context, String id, String ticket, SessionBase listener) {
		ThirdIdLoginRequest req = new ThirdIdLoginRequest();
		req.login(id, ticket, context, listener);
	}
	
	/**
	 * Logs the SDK version string, drops the cached LoginPrefs session and resets every
	 * SessionState field that reset covers.
	 */
	public void resetSession(Context context) {
		Log.d("91SDK version", "1.8.5");
		LoginPrefs.session = null;
		SessionState.reset();
	}
	
	/**
	 * Clearing the device number saves an empty auto-login sign, which loginWithAccount and
	 * tryAutoLogin treat as no stored credential. Auto login is always turned off, and then the
	 * session is restored from the prefs.
	 */
	public void resetLoginPrefs(Context context, boolean isClearDeviceNum) {
		if (isClearDeviceNum){
			LoginPrefs.saveAutoLoginSign(context, "");
		}
		LoginPrefs.saveAutoLogin(context, false);
		LoginPrefs.restoreSession(context);
	}
	
	/**
	 * Writes the app id and key under ndappid and ndappkey so that restoreState can write them
	 * back; a null bundle is ignored.
	 */
	public void saveState(Bundle bundle) {
		if(bundle != null){
			bundle.putInt("ndappid", getInstance().getAppId());
			bundle.putString("ndappkey", getInstance().getAppKey());
		}
	}
	
	/**
	 * A bundle without these keys yields 0 and null, and those still overwrite the current id and
	 * key.
	 */
	public void restoreState(Bundle bundle) {
		if(bundle != null){
			int appId = bundle.getInt("ndappid");
			String appKey = bundle.getString("ndappkey");
			setAppId(appId);
			setAppKey(appKey);
		}
	}
	
	/**
	 * tryAutoLogin also starts its login here, passing an InitCallback as the listener.
	 */
	public void startLogin(Context context, SessionBase listener) {
		LoginRequest request = new LoginRequest();
		request.startLogin(context, listener);
	}
	
	public String getWebUrl(Context context, String filePath) {
		return ThirdPlatformStorage.getThirdPlatformValue(context, filePath);
	}

	
	/**
	 * Price and discount are formatted with DecimalFormat("0.00") to two decimals, so 1.5 becomes
	 * "1.50" and 0 becomes "0.00"; quantity is sent as plain decimal text.
	 */
	public void payOrder(NdBuyInfo ndBuyInfo, Context context, SessionBase listener) { 
		PayOrderRequest request = new PayOrderRequest();
		DecimalFormat df = new DecimalFormat("0.00");
		String price = df.format(ndBuyInfo.getPrice());
		String discount = df.format(ndBuyInfo.getDiscount());
		String quantity = String.valueOf(ndBuyInfo.getQuantity());
		request.createOrder(ndBuyInfo.getGoodsId(), ndBuyInfo.getGoodsName(),
				ndBuyInfo.getGoodsDesc(), price, discount, quantity,
				ndBuyInfo.getRemark(), context, listener);
	}

	/**
	 * The first argument is SessionState.pageSize, the field that setAppId writes, and not the
	 * pagination's page size, which is passed separately.
	 */
	public void queryPayRecords(NdPagination ndPagination, Context context, SessionBase listener) { 
		PayRecordListRequest request = new PayRecordListRequest();
		request.start(SessionState.pageSize, ndPagination.getPageNo(),
				ndPagination.getPageSize(), context, listener);
	}

	/**
	 * Builds a yyyyMM filter in which -1 means "not given". The year is padded to four digits and
	 * the month to two, so month 3 becomes "03". With only a month, the current year is used; with
	 * only a year, the current month. With neither, date stays null and the request is sent
	 * without a filter.
	 */
	public void queryRechargeRecords(NdPagination ndPagination, int year,
			int month, Context context, SessionBase listener) { 
		RechargeRecordRequest request = new RechargeRecordRequest();
		String date = null;
		if (-1 != year && -1 != month) {
			// A given month outside 1 to 12 ends the call here: nothing is sent and the listener
			// gets no callback.
			if (1 > month || month > 12) {
				return;
			}
			date = String.format("%04d%02d", year, month);
		} else if (-1 == year && -1 != month) {
			if (1 > month || month > 12) {
				return;
			}

			// Only the year is taken from the clock, formatted in the default time zone.
			long curTime = System.currentTimeMillis();
			Date curDate = new Date(curTime);
			String yearString = new SimpleDateFormat("yyyy").format(curDate);
			date = String.format("%s%02d", yearString, month);

		} else if (-1 != year && -1 == month) {
			// Only the month is taken from the clock, as two digits.
			long curTime = System.currentTimeMillis();
			Date curDate = new Date(curTime);
			String monthString = new SimpleDateFormat("MM").format(curDate);
			date = String.format("%04d%s", year, monthString);

		}

		request.request(ndPagination.getPageNo(),
				ndPagination.getPageSize(), date, context, listener);
	}

	public void queryMessages(NdPagination ndPagination, Context context, SessionBase listener) { 
		MessageListRequest request = new MessageListRequest();
		request.execute(ndPagination, context, listener);
	}

	/**
	 * Splits flag into three "0" or "1" strings: bit 1 for sex, bit 2 for the nickname and bit 4
	 * for the birth date. For example, flag 5 gives "1", "0", "1", and higher bits are ignored.
	 */
	public void requestUserFlags(String nickName, int flag, Context context,
			SessionBase listener) { 
		UserInfoRequest2 request = new UserInfoRequest2();
		String flagSex = ((flag & 1) != 0) ? "1" : "0";
		String flagNickName = ((flag & 2) != 0) ? "1" : "0";
		String flagDobDate = ((flag & 4) != 0) ? "1" : "0";
		request.execute(nickName, flagSex, flagNickName, flagDobDate, context, listener);
	}

	/** The user's profile, with the parts that the flag's bits ask for. */
	public void requestUserInfo(String uin, int flag, Context context, SessionBase listener) {
		// uin goes where requestUserFlags expects a nickname, and the flag bits are split the same
		// way.
		requestUserFlags(uin, flag, context, listener);
	}

	/** The user's portrait for the screen type; checkSum is the one the profile gave. */
	public void requestUserInfoData(String uin, String checkSum, int screenType, Context context,
			SessionBase listener) {
		new PhotoRequest().start(uin, String.valueOf(screenType), checkSum, context, listener);
	}

	/**
	 * Sends "-1" in the fourth field only and null in the others; queryAccountSettings below sends
	 * "-1" in the second, third and fourth.
	 */
	public void queryUserFlags(Context context, SessionBase listener) { 
		AccountSettingsRequest request = new AccountSettingsRequest();
		request.start(null, null, null, "-1", context, listener);
	}

	public void queryAccountSettings(Context context,
			SessionBase listener) { 
		AccountSettingsRequest request = new AccountSettingsRequest();
		request.start(null, "-1", "-1", "-1", context, listener);
	}
	
	public void updateUserInfo(NdUserInfo userInfo, Context context,
			SessionBase listener) { 
		UserInfoRequest request = new UserInfoRequest();
		request.start(userInfo, context, listener);
	}

	/**
	 * A null pageIndex sends nothing and leaves the listener uncalled; otherwise its numeric value
	 * goes as text in the third field only.
	 */
	public void updateAccountSettings(PageIndex pageIndex, Context context,
			SessionBase listener) { 
		if (null != pageIndex) {
			AccountSettingsRequest request = new AccountSettingsRequest();
			String settings = String.valueOf(pageIndex.getValue());
			request.start(null, null, settings, null, context, listener);
		}
	}

	public void requestAccountInfo(Context context, SessionBase listener) { 
		PhoneNumCheckRequest request = new PhoneNumCheckRequest();
		request.checkPhoneNum(context, listener);
	}
	
	/**
	 * Does nothing unless the user is logged in. start builds the packet and sends it before
	 * returning, so the packet already exists when SessionState is reset and loginSession is
	 * cleared. That local reset happens immediately and does not wait for the reply.
	 */
	public void requestCharge(Context context, SessionBase listener) {
		if (isLoggedIn()) {
			BasicRequest request = new BasicRequest();
			request.start(context, listener);
			SessionState.reset();
			SessionState.loginSession = null;
		}
	}

	
	public void changePassword(String oldPass, String newPass, Context context,
			SessionBase listener) { 
		ChangePasswordRequest request = new ChangePasswordRequest();
		request.changePassword(oldPass, newPass, context, listener);
	}
	
	public void changePassword2(String oldPass, String newPass, Context context,
			SessionBase listener) { 
		ChangePasswordRequest2 request = new ChangePasswordRequest2();
		request.changePassword(oldPass, newPass, context, listener);
	}
	public void bind91Account(Context context, SessionBase listener) { 
		Bind91AccountRequest req = new Bind91AccountRequest();
		req.execute(context, listener);
	}

	

	public void bindPhone(String account, String password, Context context,
			SessionBase listener) { 
		BindPhoneRequest request = new BindPhoneRequest();
		request.bindPhone(account, password, context, listener);
	}

	public void queryServiceInfo(Context context,
			SessionBase listener) { 
		ServiceInfoRequest request = new ServiceInfoRequest();
		request.execute(context, listener);
	}

	
	/**
	 * Nothing is sent, and the listener is not called, when state or its config is null. The bind
	 * type always goes in the second field, and the page index value goes in the third only when
	 * one is set.
	 */
	public void updateBindSettings(ViewState state, Context context,
			SessionBase listener) { 
		if (null != state) {
			BindTypeParams params = state.getConfig();
			if (null != params) {
				AccountSettingsRequest request = new AccountSettingsRequest();
				
				if (null != state.getPageIndex()) {
					request.start(null, String.valueOf(params.getBindType()),
							String.valueOf(state.getPageIndex().getValue()),
							null, context, listener);
				} else {
					request.start(null, String.valueOf(params.getBindType()),
							null, null, context, listener);
				}
			}
		}
	}

	public void startOAuth(String url, String appName, Context context, SessionBase listener) {
		OAuthRequest request = new OAuthRequest();
		request.start(url, appName, context, listener);
	}

	public void oauthLogin(String ticket, String authKey, Context context,
			SessionBase listener) {
		OAuthLoginRequest request = new OAuthLoginRequest();
		request.login(ticket, authKey, context, listener);
	}

	
	public void phoneRegister(String accountName, String password, String phoneRegVer, Context context, SessionBase listener) {
		PhoneRegisterRequest req = new PhoneRegisterRequest();
		req.request(accountName, password, phoneRegVer, context, listener);
	}
	
	
	public void requestPhoneNo(String accountName, Context context, SessionBase listener) {
		PhoneNoRequest request = new PhoneNoRequest();
		request.startRequest(accountName, context, listener);
	}
	
	public void passwordLogin(String accountName, String md5Password, String authKey,
			 boolean checkSession, boolean autoLogin,
			Context context, SessionBase listener) {
		PasswordLoginRequest request = new PasswordLoginRequest();
		request.login(accountName, md5Password, context, listener);
	}
	
	public void login(Context context, SessionBase listener) {
		QuickLoginRequest request = new QuickLoginRequest();
		request.start(context, listener);
	}

	public void register(String accountName, String password,
			String authKey, boolean isMd5, boolean checkSession, Context context,
		    SessionBase listener) {
		RegisterRequest req = new RegisterRequest(checkSession);
		req.register(accountName, password, authKey, isMd5, context, listener);
	}

	
	public void loginWithAccountType(String accountType, String machineCode, String machineName, Context context, SessionBase listener) {
		AccountLoginRequest request = new AccountLoginRequest();
		request.execute(accountType, machineCode, context, listener);
	}

	public void requestPrize(Context context, SessionBase listener) {
		PrizeRequest request = new PrizeRequest();
		request.request(context, listener);
	}

	
	public void uploadPhoto(byte[] imageData, Context context, SessionBase listener) {
		PhotoUploadRequest request = new PhotoUploadRequest();
		request.execute(imageData, context, listener);
	}

	
	public void uploadAccountData(String type, String thirdId, byte[] data, Context context, SessionBase listener) {
		AccountDataRequest request = new AccountDataRequest();
		request.request(type, thirdId, data, context, listener);
	}
	
	public void requestPhoneCode(String number, Context context, SessionBase listener) {
		SendPhoneCodeRequest req = new SendPhoneCodeRequest();
		req.requestPhoneCode(number, context, listener);
	}
	
	
	public void requestVerifyCode(String number, String code, Context context, SessionBase listener) {
		VerifyCodeRequest req = new VerifyCodeRequest();
		req.startRequest(number, code, context, listener);
	}

	
	public void checkPayPassword(String password, Context context, SessionBase listener) {
		PayPasswordCheckRequest request = new PayPasswordCheckRequest();
		request.start(password, context, listener);
	}

	
	public void requestTaskList(Context context, SessionBase listener) {
		AchievementListRequest request = new AchievementListRequest();
		request.execute(context, listener);
	}

	
	public void requestLoginName(String ticket, Context context, SessionBase listener) {
		LoginNameRequest req = new LoginNameRequest();
		req.start(ticket, context, listener);
	}

	
	public void thirdPlatformLogin(String ticket, String sessionId, Context context, SessionBase listener) {
		ThirdPlatformLoginRequest request = new ThirdPlatformLoginRequest();
		request.login(ticket, sessionId, context, listener);
	}
	
	public void checkAccount(String account, String password, Context context, SessionBase listener) {
		AccountCheckRequest request = new AccountCheckRequest();
		request.start(account, password, context, listener);
	}
	
	public void requestThirdPlatformList(Context context, SessionBase listener) {
		ThirdPlatformListRequest req = new ThirdPlatformListRequest();
		req.requestThirdPlatformList(context, listener);
	}
	
	public void requestBalance(Context context, SessionBase listener) {
		BalanceRequest request = new BalanceRequest();
		request.start(context, listener);
	}

	public void requestAccountList(Context context, SessionBase listener) {
		AccountListRequest2 request = new AccountListRequest2();
		request.requestAccountList(context, listener);
	}
	
	/**
	 * Works like resetLoginPrefs with false: auto login is turned off, the sign is kept and the
	 * session is restored.
	 */
	public void clearLoginInfo(Context context) {
		LoginPrefs.saveAutoLogin(context, false);
		LoginPrefs.restoreSession(context);
	}
	
	/**
	 * A logout clears the stored login state, while a login only turns auto login on;
	 * restoreSession runs last in both cases.
	 */
	public void updateLoginState(boolean isLogin, Context context) {
		if(!isLogin) {
			LoginPrefs.clearLoginState(context);
		} else {
			LoginPrefs.saveAutoLogin(context, isLogin);
		}
		LoginPrefs.restoreSession(context);
	}

	
	public void requestLogout(Context context, SessionBase listener) {
		LogoutRequest request = new LogoutRequest();
		request.start(context, listener);
	}
	
	/**
	 * Only two states come out: AccountLogin when SessionState.loggedIn is set and NotLogin
	 * otherwise.
	 */
	public LoginState getLoginState() {
		if (isLoggedIn()) {
			return LoginState.AccountLogin;
		}
		return LoginState.NotLogin;
	}

	/**
	 * Returns null when logged out, going through getLoginState.
	 */
	public String getSessionId() {
		if (getLoginState() == LoginState.NotLogin) {
			return null;
		}
		return SessionState.loginSession;
	}

	public String getAccountId() {
		if (!isLoggedIn()) {
			return null;
		}
		return SessionState.userName;
	}

	public String getChannelId() {
		if (isLoggedIn()) {
			return SessionState.extraInfo;
		}
		return null;
	}

	/**
	 * Like getAccountId and getChannelId, this returns null when logged out and otherwise reads a
	 * SessionState field whose name differs from the getter's.
	 */
	public String getUserName() {
		if (!isLoggedIn()) {
			return null;
		}
		return SessionState.orderTitle;
	}

	/**
	 * Unlike the getters above, this and getServerUrl return their field without checking the
	 * login state.
	 */
	public String getPlatformName() {
		return SessionState.sessionId;
	}
	
	public String getServerUrl() {
		return SessionState.contactSource;
	}
	
	/**
	 * The app id is kept in SessionState.pageSize, which getAppId reads back and queryPayRecords
	 * sends.
	 */
	public void setAppId(int appId) { 
		SessionState.pageSize = appId;
	} 
	
	public void setAppKey(String appKey){ 
		SessionState.appKey = appKey;
	} 
	
	public void setDebugMode(boolean isDebugMode) {
		SessionState.debugMode = isDebugMode;
	} 
	
	public int getAppId() {
		return SessionState.pageSize;
	}
	
	public String getAppKey() {
		return SessionState.appKey;
	}		

	public String getVersion() {
		return "1.8.5";
	}

	/**
	 * Returns the shared SessionState array itself, so a caller that changes its bytes changes the
	 * stored key.
	 */
	public byte[] getSessionKey() {
		return SessionState.cachedBytes;
	}

	public String getPayUrl() {
		return SessionState.phoneNo;
	}
	
	public boolean isLoggedIn() {
		return SessionState.loggedIn;
	}

	public boolean isPayEnabled() {
		return SessionState.payEnabled;
	}

	/**
	 * True for any nonzero accountFlags value, whatever its bits are.
	 */
	public boolean hasAccountFlags() {
		return SessionState.accountFlags != 0;
	}

	/**
	 * Only the exact version string "0" gives false; null or any other text gives true.
	 */
	public boolean isSimCardSupported() {
		if(SessionState.version != null && SessionState.version.equals("0")) {
			return false;
		} else {
			return true;
		}
	} 

	public boolean isDebugMode() {
		return SessionState.debugMode;
	}
	
	public boolean isVersionUpdateDebug() {
		return SessionState.versionUpdateDebug;
	}
	
	public boolean isUpdateBlocked() {
		return SessionState.updateBlocked;
	}
	
	public boolean isUrlConfigFixed() {
		return SessionState.urlConfigFixed;
	}
	
	public boolean isExtendedMode() {
		return SessionState.extendedMode;
	}
	
	public boolean isCompatMode() {
		return SessionState.compatMode;
	}

	/**
	 * Each icon loader sets its store name as the cache key right before fetching and returns what
	 * fetchIcon returns.
	 */
	public boolean loadPortraitIcon(String source, String saveAs, int id,
			Context context, SessionBase listener) {
		IconCache cache = IconCache.initMaps();
		cache.setCacheKey("portrait");
		return cache.fetchIcon(source, id, saveAs, context, listener);
	}

	public boolean loadAppIcon(String source, String saveAs, int id,
			Context context, SessionBase listener) {
		IconCacheManager cache = IconCacheManager.getInstance();
		cache.setCacheKey("app");
		return cache.fetchIcon(source, id, saveAs, context, listener);
	}

	/**
	 * Thumb icons always pass 1 as the id.
	 */
	public boolean loadThumbIcon(String appIconId, String localIconPath,
			Context ctx, SessionBase listener) {
		ThumbIconCache cache = ThumbIconCache.initMaps();
		cache.setCacheKey("3rd_platform");
		return cache.fetchIcon(appIconId, 1, localIconPath, ctx, listener);
	}

	/**
	 * True only when a local account exists, isFilled holds and remember-password is set; a null
	 * form gives false.
	 */
	public boolean hasSimCardSupport(Context context) {
		LoginForm account = getLocalAccount(context);
		return account == null ? false : (account.isFilled() ? account.isRememberPassword() : false);
	}

	/**
	 * Rebuilds the last account from the ContactBook file first and from LoginPrefs second. It
	 * returns null when the device's number differs from the stored one or when no user name is
	 * stored. The stored password never goes into the form: when one exists and remembering or
	 * auto login is on, the form gets eight asterisks instead.
	 */
	public LoginForm getLocalAccount(Context context) {
		String phoneNum = DeviceUtil.getPhoneNumber(context);
		LoginForm loginForm = new LoginForm();

		boolean isAutoLogin = false;
		String userName = "";
		boolean rememberPhoneNumLogin = false;
		String phoneNum2 = null;

		ContactBook contactBook = new ContactBook(null);

		if (contactBook.load()) {
			userName = contactBook.getUserName();
			rememberPhoneNumLogin = contactBook.isRememberPassword();

			phoneNum2 = contactBook.getPhoneNumber();
			// The numbers are compared only when both are known, so a missing number on either
			// side skips the check.
			if (phoneNum != null && phoneNum2 != null) {
				if (!phoneNum.equals(phoneNum2)) {
					return null;
				}
			}

			if (null == userName) {
				return null;
			}
			// An empty stored name falls through to the LoginPrefs path below.
			if (contactBook.getUserName().length() > 0) {

				loginForm.setAccount(contactBook.getUserName());
				rememberPhoneNumLogin = contactBook.isRememberPassword();
				isAutoLogin = contactBook.isAutoLogin();

				if (rememberPhoneNumLogin || isAutoLogin) {
					String password = contactBook.getPassword();
					if (password == null || password.equals("")) {
						;
					} else {
						loginForm.setPassword("********");
					}
				}
				loginForm.setRememberPassword(rememberPhoneNumLogin);
				loginForm.setAutoLogin(isAutoLogin);
				return loginForm;
			}

		}

		// Reached when the ContactBook did not load or held an empty name.
		phoneNum2 = LoginPrefs.getSimNum(context);
		if (phoneNum != null && phoneNum2 != null) {
			if (!phoneNum.equals(phoneNum2)) {
				return null;
			}
		}

		String savedName = LoginPrefs.getUserName(context);
		if (null == savedName) {
			return null;
		}
		loginForm.setAccount(savedName);
		isAutoLogin = LoginPrefs.isAutoLogin(context);
		if (userName.length() > 0 && !rememberPhoneNumLogin) {
			isAutoLogin = false;
		}
		boolean isSavePassword = LoginPrefs.isSavePassword(context);
		if (isAutoLogin || isSavePassword) {
			String password = LoginPrefs.getAutoLoginSign(context);
			if (password == null || password.equals("")) {
				;
			} else {
				loginForm.setPassword("********");
			}
		}
		loginForm.setRememberPassword(isAutoLogin);
		loginForm.setAutoLogin(isSavePassword);
		return loginForm;
	}

	/**
	 * Needs a filled local form with auto login set and a non-empty stored sign; otherwise it
	 * returns false and sends nothing. The form is then refilled with loginName as the account,
	 * the stored sign as the password, isChangeAcount as remember and isLogout as auto login, and
	 * handed to doLogin. A non-null session is registered with EventDispatcher first, and the
	 * listener goes to the request either way.
	 */
	public boolean loginWithAccount(String loginName, boolean isLogout,
			boolean isChangeAcount, Context context, SessionBase listener, Session session) {
		boolean login = false;
		LoginForm loginForm = getLocalAccount(context);
		if (loginForm == null || !loginForm.isFilled() || !loginForm.isAutoLogin()) {
			return login;
		}
		String deviceNum = LoginPrefs.getAutoLoginSign(context);
		if (deviceNum == null || deviceNum.equals("")) {
			return login;
		}
		loginForm.setAccount(loginName);
		loginForm.setPassword(deviceNum);
		loginForm.setRememberPassword(isChangeAcount);
		loginForm.setAutoLogin(isLogout);
		if (null == session) {
			login = doLogin(loginForm, context, listener);
		} else {
			EventDispatcher.setResultCallback(session);
			login = doLogin(loginForm, context, listener);
		}
		

		return login;
	}
	
	
	
	/**
	 * Checks remember-password instead of auto login but otherwise has the same preconditions as
	 * loginWithAccount. It does not log in directly: it runs startLogin with an InitCallback that
	 * holds the form, and it returns true as soon as that has started.
	 */
	public boolean tryAutoLogin(Context context, SessionBase listener, Session session) {
		boolean login = false;
		LoginForm loginForm = getLocalAccount(context);
		if (loginForm == null || !loginForm.isFilled() || !loginForm.isRememberPassword()) {
			return login;
		}
		String deviceNum = LoginPrefs.getAutoLoginSign(context);
		if (deviceNum == null || deviceNum.equals("")) {
			return login;
		}
		loginForm.setPassword(deviceNum);
		if(null == session) {
			startLogin(context, new InitCallback(this, loginForm, context, listener));
		} else {
			EventDispatcher.setResultCallback(session);
			startLogin(context, new InitCallback(this, loginForm, context, listener));
		}
			
			
		login = true;
		return login;
	}
	
	

	/**
	 * Returns false without sending when the form is null or not filled; a given session is
	 * registered before doLogin.
	 */
	public boolean loginWithForm(LoginForm form, Context context, SessionBase back,
			Session session) {
		boolean flag = false;
		if (form != null && form.isFilled()) {
			if(null != session) {
				EventDispatcher.setResultCallback(session);
			} 
			flag = doLogin(form, context, back);
		}
		return flag;
	}
	
	public void clearSession() {
		SessionState.reset();
	}
	
	/**
	 * Clears only the saved user name, by saving null.
	 */
	public void clearCache(Context context) {
		LoginPrefs.saveUserName(context, null);
	}

	/**
	 * Packs the app id, the app key, the session id (null when logged out) and the session key
	 * into an EncodedRecord and returns HexEncoder's encoding of it.
	 */
	public byte[] buildSessionRecord() {
		EncodedRecord record = new EncodedRecord();
		record.version = getAppId();
		record.user = getInstance().getAppKey();
		record.token = getSessionId();
		record.payload = getInstance().getSessionKey();
		return HexEncoder.encodeRecord(record);
	}

	/**
	 * HasSimCard is "1" only when a subscriber id exists and DeviceUtil reports the SIM as ready;
	 * if either check fails it is "0". The result looks like
	 * base?SessionId=abc&HasSimCard=0&supportFlags=1. The session id is appended without encoding
	 * and becomes the text "null" when logged out.
	 */
	public String buildSessionUrl(Context context) {
		String hasSimCard = "1";
		TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String subscriberId = tMgr.getSubscriberId();
		if (subscriberId == null) {
			hasSimCard = "0";
		}
		if (!DeviceUtil.isSimReady(context))
			hasSimCard = "0";
		AddressCache.getInstance();
		String rechargeUrl = AddressCache.getString(-1, ServiceUrls.rechargeIntroUrl);
		StringBuilder sb = new StringBuilder(rechargeUrl).append("?SessionId=")
				.append(getSessionId()).append("&HasSimCard=")
				.append(hasSimCard).append("&supportFlags=")
				.append(1);
		return sb.toString();
	}
	
	/**
	 * Adds no HasSimCard parameter, only SessionId and supportFlags=1, to the URL that
	 * AddressCache gives for key -2.
	 */
	public String buildFpUrl(Context context) {
		AddressCache.getInstance();
		String customPayUrl = AddressCache.getString(-2, ServiceUrls.virtualMoneyPayUrl);
		StringBuilder sb = new StringBuilder(customPayUrl);
		String sessionId = getSessionId();
		sb.append("?SessionId=").append(sessionId);
		
		sb.append("&supportFlags=").append(1);
		
		return sb.toString();
	}
	
	/**
	 * Uses the same SIM test and query as buildSessionUrl, but the base URL comes from
	 * virtualPayUrl through AddressCache with key -3.
	 */
	public String buildPayUrl(Context context) {
		String hasSimCard = "1";
		TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String subscriberId = tMgr.getSubscriberId();
		if (subscriberId == null) {
			hasSimCard = "0";
		}
		if (!DeviceUtil.isSimReady(context)) {
			hasSimCard = "0";
		}
		AddressCache.getInstance();
		String payUrl  = AddressCache.getString(-3, ServiceUrls.virtualPayUrl);
		StringBuilder sb = new StringBuilder(payUrl);
		sb.append("?SessionId=").append(getSessionId()).append("&HasSimCard=").append(hasSimCard)
			.append("&supportFlags=").append(1);
		return sb.toString();
	}

	/** Signs out here and on the server; the stored automatic login goes too when asked. */
	public void logout(Context context, boolean clearAutoLogin) {
		// The server call is made only while logged in and has no listener, so its outcome is not
		// reported, and the local reset below follows without waiting for it.
		if (isLoggedIn())
			requestLogout(context, null);
		clearSession();
		resetLoginPrefs(context, clearAutoLogin);
	}

	/** Forgets a stored account, or all of them for "". */
	public void deleteHistory(String account, Context context, SessionBase listener) {
		// null is handled like the empty string. The listener gets code 0 right after the store
		// call, with no server round trip.
		if (account == null || account.length() == 0)
			RecentAccountStore.clearAccounts(context);
		else
			RecentAccountStore.removeAccount(context, account, true);
		if (listener != null)
			listener.dispatch(0, null);
	}

	public boolean isFlagF() {
		return SessionState.flagF;
	}

	public boolean isFlagI() {
		return SessionState.flagI;
	}

	/** True when the login prefs hold a user name. */
	public boolean hasLoginData() {
		return LoginPrefs.session != null && LoginPrefs.session.getUserName().length() > 0;
	}

	/** Asks how the account's phone is bound. */
	public void requestPhoneChange(Context context, SessionBase listener) {
		// Reuses BindPhoneRequest with a null account and password.
		new BindPhoneRequest().bindPhone(null, null, context, listener);
	}

	public void verifySmsCode(String code, String phone, Context context, SessionBase listener) {
		new PhoneVerifyRequest().request(code, phone, context, listener);
	}

	/**
	 * Sends UserName and NewPassword as named fields through PacketRequest.send with code 9 and
	 * byte 2; the reply reaches listener.
	 */
	public void resetPassword(String account, String newPassword, Context context, SessionBase listener) {
		ParamMap params = new ParamMap();
		params.add("UserName", account);
		params.add("NewPassword", newPassword);
		PacketRequest.send(9, (byte) 2, params, context, listener);
	}

	/** Follows the platform's own account, as the share page offers. */
	public void confirm(Context context, SessionBase listener) {
		// Sends no fields: null is passed as the parameter map.
		PacketRequest.send(140, (byte) 0, null, context, listener);
	}

	public void changeUserName(String name, Context context, SessionBase listener) {
		ParamMap params = new ParamMap();
		params.add("NickName", name);
		PacketRequest.send(110, (byte) 0, params, context, listener);
	}

	/** Drops what was cached for a change still waiting for the server. */
	public void clearPendingState() {
		SessionState.cachedData = null;
		SessionState.cachedSession = null;
	}

	/**
	 * Names the platform and the account by ThirdPlatformType and Guid and sends them with code
	 * 58.
	 */
	public void unbindAccount(Context context, String platformCode, String accountGuid, SessionBase listener) {
		ParamMap params = new ParamMap();
		params.add("ThirdPlatformType", platformCode);
		params.add("Guid", accountGuid);
		PacketRequest.send(58, (byte) 0, params, context, listener);
	}

	/**
	 * verifyOnly travels as "1" or "0", and every value goes as a named field under code 57 with
	 * byte 2.
	 */
	public void bindPlatform(Context context, String platformCode, String accountGuid, String name,
			String password, boolean verifyOnly, SessionBase listener) {
		ParamMap params = new ParamMap();
		params.add("ThirdPlatformType", platformCode);
		params.add("Guid", accountGuid);
		params.add("UserName", name);
		params.add("Password", password);
		params.add("VerifyOnly", verifyOnly ? "1" : "0");
		PacketRequest.send(57, (byte) 2, params, context, listener);
	}

	/**
	 * Calls bindPlatform with a null Guid and verifyOnly false, so VerifyOnly is sent as "0".
	 */
	public void saveBinding(String platformCode, String name, String password, Context context,
			SessionBase listener) {
		bindPlatform(context, platformCode, null, name, password, false, listener);
	}
}
