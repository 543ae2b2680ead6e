/*
 * Builds query-string URLs for a coin payment service, fetches them through PayUtils.fetchText and
 * parses the JSON replies into OrderInfo, PayAccountInfo, ResourceInfo, an order id or a success
 * flag. Each signed builder picks a random index into PayManager.productKeys and MD5-hashes, as
 * one string, the action code, its request fields (most builders also add device and subscriber
 * ids), the index and that key. It then appends the common parameters, its own fields and the
 * sign. Every fetching method returns null or false when the fetch yields null or reading the
 * reply throws.
 */
package com.nd.hilauncherdev.myphone.font.pay;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.nd.hilauncherdev.kitset.Md5Utils;
import com.nd.hilauncherdev.kitset.parser.JsonNode2;
import com.nd.hilauncherdev.kitset.util.ChannelUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.myphone.font.model.FontRecord;

import java.util.Hashtable;

public class FontCatPawPayApi {

	/**
	 * orderType 100 builds an init-order URL from resourceId alone, and 101 builds an order URL
	 * that also honours accountMode. Any other type returns null without a fetch. A null fetch
	 * also gives null. Otherwise result/data/item fills a new OrderInfo, with missing charges or
	 * numbers read as "0". Any exception while reading, such as a non-numeric charge, returns null
	 * rather than a half-filled object.
	 */
	public static OrderInfo requestOrder(Context context, String resourceId,
			boolean accountMode, int orderType) {
		OrderInfo orderInfo = null;
		String url = null;
		switch (orderType) {
		case 100:
			url = buildInitOrderUrl(context, resourceId);
			break;
		case 101:
			url = buildOrderUrl(context, resourceId, accountMode);
			break;
		default:
			return orderInfo;
		}

		String content = PayUtils.fetchText(url, "utf-8");
		if (content != null) {
			orderInfo = new OrderInfo();
			try {
				JsonNode2 result = JsonNode2.parse(content, (Hashtable) null);
				JsonNode2 item = result.getChild("result").getChild("data").getChild("item");
				orderInfo.setOrderId(item.getString("orderid", (String) null));
				orderInfo.setResourceId(item.getString("resid", (String) null));
				orderInfo.setResourceName(item.getString("resname", (String) null));
				orderInfo.setOrderPrice(Float.parseFloat(item.getString(
						"ordercharges", "0")));
				orderInfo.setPrice(Float.parseFloat(item.getString("basecharges", "0")));
				orderInfo.setCoinPrice(Float.parseFloat(item.getString(
						"ordercoincharges", "0")));
				orderInfo.setQuantity(Integer.parseInt(item.getString("numbers", "0")));
				orderInfo.setDescription(item.getString("description", (String) null));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		return orderInfo;
	}

	/**
	 * Fetches only while SessionHolder has a session id; without one, content stays null and the
	 * method returns null. A parse failure also gives null.
	 */
	public static PayAccountInfo getPurchaseInfo(Context context,
			String resourceId) {
		PayAccountInfo payAccountInfo = null;

		String url = buildPayUrl(context, resourceId);
		String sessionId = SessionHolder.getSessionId();
		String content = null;
		if (sessionId != null) {
			content = PayUtils.fetchText(url, "utf-8");
		}

		// Logs the raw reply, or null when nothing was fetched.
		Log.i("FontCatPawPayApi", "content = " + content);
		if (content != null) {
			payAccountInfo = new PayAccountInfo();
			try {
				JsonNode2 result = JsonNode2.parse(content, (Hashtable) null);
				JsonNode2 item = result.getChild("result").getChild("data").getChild("item");
				payAccountInfo.setUserName(item.getString("username", (String) null));
				payAccountInfo.setRechargeAmount(item.getString("resid", (String) null));
				payAccountInfo.setCoinPrice(item.getString("resname", (String) null));
				payAccountInfo.setItemPrice(item.getString("iconurl", (String) null));
				payAccountInfo.setAccountId(item.getString("price", (String) null));
				payAccountInfo.setBuyPrice(item.getString("coinprice", (String) null));
				payAccountInfo.setCoinBalance(item.getString("coinbalance",
						(String) null));
				payAccountInfo.setBuyFlag(item.getString("isenough", (String) null));
			} catch (Exception e) {
				e.printStackTrace();
				payAccountInfo = null;
			}
		}

		return payAccountInfo;
	}

	/**
	 * Returns the telephony device id. It substitutes the fixed fallback "91" when the platform
	 * gives null or an empty string, and returns an empty string for a null context, so a returned
	 * value is never null.
	 */
	public static String getDeviceId2(Context context) {
		String deciveId = null;

		if (context != null) {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService("phone");
			deciveId = telephonyManager.getDeviceId();
			if ((deciveId == null) || ("".equals(deciveId))) {
				deciveId = "91";
			}

		} else {
			deciveId = "";
		}

		return deciveId;
	}

	/**
	 * Builds the download URL for action 107. The hash takes orderId before the resource id, while
	 * the query sends the resource id as resid. The server must rebuild the same string, so
	 * reordering the appends changes the sign.
	 */
	public static String buildBuyUrl(Context context, String quantity,
			String orderId) {
		String subscriberId = null;

		subscriberId = getSubscriberId4(context);

		if (subscriberId == null)
			subscriberId = "";

		String deviceId = null;

		deviceId = getDeviceId2(context);

		if (deviceId == null)
			deviceId = "";

		// rs picks one entry of PayManager.productKeys. The key text only enters the hash, while
		// rs itself is also added to the query.
		int rs = PayManager.randomIndex();
		String sign = PayManager.productKeys[rs];

		int action = 107;
		// For example, action 107, orderId "O", resource id "Q", device "D", subscriber "S", rs 3
		// and key "K" give md5Hex("107OQDS3K").
		sign = Md5Utils.md5Hex(new StringBuilder().append(action).append(orderId)
				.append(quantity).append(deviceId).append(subscriberId)
				.append(rs).append(sign).toString());

		StringBuffer urlBuffer = new StringBuffer(
				"http://pay.store.example/coin.ashx/ResourceDownload");
		// Common parameters go first. appendParam skips any key already in the query, so a key set
		// here cannot be replaced by the fields added after it.
		appendCommonParams(context, urlBuffer);
		appendParam(urlBuffer, "act", new String[] { String.valueOf(action) });
		appendParam(urlBuffer, "resid", new String[] { quantity });
		appendParam(urlBuffer, "orderid", new String[] { orderId });
		appendParam(urlBuffer, "", new String[] { String.valueOf(rs) });
		appendParam(urlBuffer, "restype", new String[] { "24" });
		appendParam(urlBuffer, "sign", new String[] { sign });

		return urlBuffer.toString();
	}

	/**
	 * Builds the order URL for action 101. In account mode the resource id is replaced by "0"
	 * before hashing and sending, and chargetype becomes "1". Otherwise the given id is kept and
	 * chargetype is "2".
	 */
	private static String buildOrderUrl(Context context, String quantity,
			boolean accountMode) {
		String subscriberId = null;

		subscriberId = getSubscriberId4(context);

		if (subscriberId == null)
			subscriberId = "";

		String deviceId = null;

		deviceId = getDeviceId2(context);

		if (deviceId == null)
			deviceId = "";

		if (accountMode)
			quantity = "0";

		int randomIndex = PayManager.randomIndex();

		String sign = PayManager.productKeys[randomIndex];

		int action = 101;
		// The hash covers action, the possibly replaced id, device id, subscriber id, index and
		// key, but not chargetype.
		sign = Md5Utils.md5Hex(new StringBuilder().append(action)
				.append(quantity).append(deviceId).append(subscriberId)
				.append(randomIndex).append(sign).toString());

		StringBuffer urlBuffer = new StringBuffer(
				"http://pay.store.example/coin.ashx/InitOrder");
		appendCommonParams(context, urlBuffer);
		appendParam(urlBuffer, "act", new String[] { String.valueOf(action) });
		appendParam(urlBuffer, "resid", new String[] { quantity });
		appendParam(urlBuffer, "chargetype",
				new String[] { accountMode ? "1" : "2" });
		appendParam(urlBuffer, "restype", new String[] { "24" });
		appendParam(urlBuffer, "",
				new String[] { String.valueOf(randomIndex) });
		appendParam(urlBuffer, "sign", new String[] { sign });

		return urlBuffer.toString();
	}

	/**
	 * Does nothing when the buffer or context is null. Otherwise it appends device and subscriber
	 * ids, session id, app version, Android version, operator code and channel. Every builder
	 * calls this before its own fields, so these keys take precedence.
	 */
	public static void appendCommonParams(Context context, StringBuffer urlBuffer) {
		if ((urlBuffer == null) || (context == null)) {
			return;
		}

		String subscriberId = null;

		subscriberId = getSubscriberId4(context);

		if (subscriberId == null)
			subscriberId = "";

		String deviceId = null;

		deviceId = getDeviceId2(context);

		if (deviceId == null)
			deviceId = "";

		String sessionId = null;

		sessionId = SessionHolder.getSessionId();

		appendParam(urlBuffer, "", new String[] { "4" });
		appendParam(urlBuffer, "", new String[] { "40000" });
		appendParam(urlBuffer, "imei", new String[] { deviceId });
		appendParam(urlBuffer, "imsi", new String[] { subscriberId });
		appendParam(urlBuffer, "sessionid", new String[] { sessionId });
		appendParam(urlBuffer, "projectoption", new String[] { "1900" });
		appendParam(
				urlBuffer,
				"DivideVersion",
				new String[] { TelephoneUtil.getVersionName(context,
						context.getPackageName()) });
		appendParam(urlBuffer, "supfirm",
				new String[] { TelephoneUtil.getAndroidVersionName() });
		appendParam(urlBuffer, "",
				new String[] { TelephoneUtil.getOperatorCode(context) });
		appendParam(urlBuffer, "",
				new String[] { ChannelUtils.getChannel(context) });
	}

	/**
	 * Stores the flag as "isAutoLogin" in the "shopdataprefs" preferences. commit() writes
	 * synchronously, so the value is saved when this returns.
	 */
	public static void saveAutoLogin(Context context, boolean isAutoLogin) {
		SharedPreferences shopDataRefs = context.getSharedPreferences(
				"shopdataprefs", 0);
		SharedPreferences.Editor editor = shopDataRefs.edit();
		editor.putBoolean("isAutoLogin", isAutoLogin);
		editor.commit();
	}

	// Appends each value under the key, unless the key is already in the query.
	public static void appendParam(StringBuffer buffer, String key,
			String... values) {
		// A key counts as present only right after "?" or "&" and before "=", so an existing
		// "xresid=" does not block "resid".
		if ((buffer.indexOf(new StringBuilder().append("?").append(key)
				.append("=").toString()) != -1)
				|| (buffer.indexOf(new StringBuilder().append("&").append(key)
						.append("=").toString()) != -1)) {
			return;
		}

		int len = values.length;

		// Each value adds its own pair: key "a" with values "x" and "y" on a bare URL ends in
		// "?a=x&a=y".
		for (int i = 0; i < len; i++) {
			String value = values[i];
			// The first parameter ever added opens the query with "?", and every later one uses
			// "&".
			if (buffer.indexOf("?") == -1)
				buffer.append("?");
			else {
				buffer.append("&");
			}

			buffer.append(key);
			buffer.append("=");
			buffer.append(value);
		}
	}

	/**
	 * Reports a paid order for the font's resource id. Only a reply whose result/resultstate code
	 * parses to 0 counts. PayManager.purchaseFont then records the purchase and true is returned.
	 * A missing code defaults to "1", so it, a null fetch and any exception, including one from
	 * purchaseFont, give false.
	 */
	public static boolean notifyOrderPaid(Context context, String orderId,
			FontRecord fontItem) {
		boolean result = false;

		String url = buildNotifyUrl(context, new StringBuilder().append(
				fontItem.getResId()).toString(), orderId);
		String content = null;

		content = PayUtils.fetchText(url, "utf-8");
		if (content != null)
			try {
				JsonNode2 json = JsonNode2.parse(content, (Hashtable) null);
				JsonNode2 rsstate = json.getChild("result").getChild("resultstate");
				String code = rsstate.getString("code", "1");
				if (Integer.parseInt(code) == 0) {
					PayManager paymentAPI = new PayManager(context);
					paymentAPI.purchaseFont(orderId, new StringBuilder().append(
							fontItem.getResId()).toString(), fontItem);
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
		return result;
	}

	/**
	 * Fetches the given URL unchanged, adding no parameters, and fills a ResourceInfo from
	 * result/data/item. It returns null on a null fetch or any exception while reading.
	 */
	public static ResourceInfo fetchResourceInfo(Context context,
			String url) {
		ResourceInfo resourceInfo = null;

		String content = null;

		content = PayUtils.fetchText(url, "utf-8");
		if (content != null) {
			resourceInfo = new ResourceInfo();
			try {
				JsonNode2 json = JsonNode2.parse(content, (Hashtable) null);
				JsonNode2 item = json.getChild("result").getChild("data").getChild("item");
				resourceInfo.setResId(item.getString("resid", (String) null));
				resourceInfo.setResName(item.getString("resname", (String) null));
				resourceInfo.setDownloadUrl(item.getString("downloadurl",
						(String) null));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

		}

		return resourceInfo;
	}

	/**
	 * Same rules as getDeviceId2, applied to the subscriber id: "91" for null or empty, "" for a
	 * null context.
	 */
	public static String getSubscriberId4(Context context) {
		String subscriberId = null;

		if (context != null) {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService("phone");
			subscriberId = telephonyManager.getSubscriberId();
			if ((subscriberId == null) || ("".equals(subscriberId))) {
				subscriberId = "91";
			}
		} else {
			subscriberId = "";
		}

		return subscriberId;
	}

	/**
	 * Builds the notify URL for action 105. userId is the resourceId of getUserInfo(), which holds
	 * the platform session id, and it is both hashed and sent.
	 */
	private static String buildNotifyUrl(Context context, String quantity,
			String orderId) {
		String subscriberId = null;

		subscriberId = getSubscriberId4(context);

		if (subscriberId == null)
			subscriberId = "";

		String deviceId = null;

		deviceId = getDeviceId2(context);

		if (deviceId == null)
			deviceId = "";

		String userId = PayHelper.getUserInfo().resourceId;
		int rs = PayManager.randomIndex();
		String sign = PayManager.productKeys[rs];

		int action = 105;
		// Hash order: action, resource id, userId, device id, subscriber id, orderId, index, key.
		sign = Md5Utils.md5Hex(new StringBuilder()
				.append(action).append(quantity).append(userId)
				.append(deviceId).append(subscriberId).append(orderId)
				.append(rs).append(sign).toString());

		StringBuffer urlBuffer = new StringBuffer(
				"http://pay.store.example/coin.ashx/ResourceNotify");
		appendCommonParams(context, urlBuffer);
		appendParam(urlBuffer, "act", new String[] { String.valueOf(action) });
		appendParam(urlBuffer, "resid", new String[] { quantity });
		appendParam(urlBuffer, "orderid", new String[] { orderId });
		appendParam(urlBuffer, "userId", new String[] { userId });
		appendParam(urlBuffer, "", new String[] { String.valueOf(rs) });
		appendParam(urlBuffer, "restype", new String[] { "24" });
		appendParam(urlBuffer, "sign", new String[] { sign });

		return urlBuffer.toString();
	}

	/**
	 * Returns the order id only when the reply code is 0 and item boughtstatus is "1". A missing
	 * code defaults to "1" and a missing status to "0", so both give null, as do a null fetch and
	 * any exception.
	 */
	public static String getBoughtOrderId(Context context, String resourceId) {
		String result = null;

		String url = buildCheckBoughtUrl(context, resourceId);
		String content = null;

		content = PayUtils.fetchText(url, "utf-8");
		if (content != null)
			try {
				JsonNode2 json = JsonNode2.parse(content, (Hashtable) null);
				JsonNode2 r = json.getChild("result");
				JsonNode2 rsstate = r.getChild("resultstate");
				String rCode = rsstate.getString("code", "1");
				if (Integer.parseInt(rCode) == 0) {
					JsonNode2 data = r.getChild("data");
					JsonNode2 data2 = data.getChild("item");
					String boughtstatus = data2.getString("boughtstatus", "0");
					if ("1".equals(boughtstatus))
						return data2.getString("orderid", (String) null);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
		return result;
	}

	/**
	 * Builds the pay-page URL from the common parameters, resid and restype. Unlike the other
	 * builders it adds no act or sign.
	 */
	private static String buildPayUrl(Context context, String resourceId) {
		StringBuffer urlBuffer = new StringBuffer(
				"http://pay.store.example/coin/ResourcePay.aspx");
		appendCommonParams(context, urlBuffer);
		appendParam(urlBuffer, "resid", new String[] { resourceId });
		appendParam(urlBuffer, "restype", new String[] { "24" });
		appendParam(urlBuffer, "", new String[] { "4" });
		return urlBuffer.toString();
	}

	/**
	 * Builds the init-order URL for action 100, hashing action, resource id, device id, subscriber
	 * id, index and key in that order.
	 */
	private static String buildInitOrderUrl(Context context, String quantity) {
		String subscriberId = null;

		subscriberId = getSubscriberId4(context);

		if (subscriberId == null)
			subscriberId = "";

		String deviceId = null;

		deviceId = getDeviceId2(context);

		if (deviceId == null)
			deviceId = "";

		int rs = PayManager.randomIndex();
		String sign = PayManager.productKeys[rs];

		int action = 100;
		sign = Md5Utils.md5Hex(new StringBuilder().append(action).append(quantity)
				.append(deviceId).append(subscriberId).append(rs).append(sign)
				.toString());

		StringBuffer urlBuffer = new StringBuffer(
				"http://pay.store.example/coin.ashx/InitOrder");
		appendCommonParams(context, urlBuffer);
		appendParam(urlBuffer, "act", new String[] { String.valueOf(action) });
		appendParam(urlBuffer, "resid", new String[] { quantity });
		appendParam(urlBuffer, "restype", new String[] { "24" });
		appendParam(urlBuffer, "", new String[] { String.valueOf(rs) });
		appendParam(urlBuffer, "sign", new String[] { sign });

		return urlBuffer.toString();
	}

	/**
	 * Builds the check-bought URL for action 106. Its hash uses only action, resource id, userId,
	 * index and key, although the common parameters still send device and subscriber ids.
	 */
	private static String buildCheckBoughtUrl(Context context, String quantity) {
		String userId = PayHelper.getUserInfo().resourceId;
		int rs = PayManager.randomIndex();
		String sign = PayManager.productKeys[rs];

		int action = 106;
		sign = Md5Utils.md5Hex(new StringBuilder().append(action).append(quantity)
				.append(userId).append(rs).append(sign).toString());

		StringBuffer urlBuffer = new StringBuffer(
				"http://pay.store.example/coin.ashx/CheckBought");
		appendCommonParams(context, urlBuffer);
		appendParam(urlBuffer, "act", new String[] { String.valueOf(action) });
		appendParam(urlBuffer, "resid", new String[] { quantity });
		appendParam(urlBuffer, "userId", new String[] { userId });
		appendParam(urlBuffer, "format", new String[] { "xml" });
		appendParam(urlBuffer, "", new String[] { String.valueOf(rs) });
		appendParam(urlBuffer, "restype", new String[] { "24" });
		appendParam(urlBuffer, "sign", new String[] { sign });

		return urlBuffer.toString();
	}
}
