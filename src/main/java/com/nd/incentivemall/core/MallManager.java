/*
 * A singleton entry point for the mall module. init resolves resource ids through ResourceLoader
 * and, outside release mode, lets a debugUrl.xml file at the external storage root override the
 * Urls endpoints. applyConfig decodes a server response with ResponseDecoder into Config's id,
 * key, secret and cipher key, which EncryptedPayload later uses. startMall records CommPlatform's
 * status as the app id and opens NdMallActivity. sendRequest hands the call to a new
 * PointsRequest.
 */
package com.nd.incentivemall.core;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.nd.commplatform.CommPlatform;
import com.nd.incentive.CancelableCallback;
import com.nd.incentive.activity.NdMallActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 插件管理类的核心
 */
public class MallManager {

	private static MallManager instance = null;

	private MallManager() {
	}
	/**
	 * 返回此类的实例
	 * */
	public static MallManager getInstance() {
		if (instance == null)
			instance = new MallManager();
		return instance;
	}

	/**
	 * 调试模式获取调试URL
	 * 
	 * @param context
	 */
	private void loadDebugUrls(Context context) {
		if (Config.releaseMode)// 发行模式UR为默认
			return;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String sRootPath;
			File root = Environment.getExternalStorageDirectory();
			sRootPath = root.getPath();
			// If the storage path is empty, /sdcard is used instead.
			if (sRootPath == null || sRootPath.equals("")) {
				sRootPath = "/sdcard";
			}
			String url = sRootPath + File.separator + "debugUrl.xml";

			File fSDDir = new File(url);
			FileInputStream infStream = null;
			if (fSDDir.exists()) {
				try {
					infStream = new FileInputStream(fSDDir);
					XmlPullParser parser = Xml.newPullParser();
					parser.setInput(infStream, "UTF-8");
					int eventType = parser.getEventType();
					// Walks every parse event. A start tag with one of five names replaces the
					// matching Urls field with the element's text, and other tags are ignored.
					// AWARD_INTEGRAL_URL must match case exactly; the other names ignore case.
					while (eventType != XmlPullParser.END_DOCUMENT) {
						switch (eventType) {
						case XmlPullParser.START_TAG:
							if ("AWARD_INTEGRAL_URL".equals(parser.getName())) {
								// nextText leaves the parser on the end tag, so the next call to
								// parser.next moves past the element.
								Urls.addUrl = parser.nextText();
								Log.d("AWARD_INTEGRAL_URL", "debug : "
										+ Urls.addUrl);
							} else if (parser.getName().equalsIgnoreCase(
									"INCENTIVE_SEARCH")) {
								Urls.queryUrl = parser.nextText();
								Log.d("INCENTIVE_SEARCH", "debug : "
										+ Urls.queryUrl);
							} else if (parser.getName().equalsIgnoreCase(
									"LOAD_MALL_TABS_URL")) {
								Urls.loadTabsUrl = parser.nextText();
								Log.d("LOAD_MALL_TABS_URL", "debug : "
										+ Urls.loadTabsUrl);
							} else if (parser.getName().equalsIgnoreCase(
									"CONSUM_URL")) {
								Urls.consumeUrl = parser.nextText();
								Log.d("CONSUM_URL", "debug : "
										+ Urls.consumeUrl);
							} else if (parser.getName().equalsIgnoreCase(
									"MALL_URL")) {
								Urls.mallUrl = parser.nextText();
								Log.d("MALL_URL", "debug : " + Urls.mallUrl);
							}

							break;
						}
						eventType = parser.next();
					}

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 启动积分商城UI
	 * 
	 * @param context
	 * @param iCategory
	 * @return 0
	 */
	public int startMall(Context context, int iCategory) {
		// Overwrites any id that applyConfig stored.
		Config.appId = CommPlatform.getInstance().getStatus();
		NdMallActivity.start(context, iCategory);
		return 0;
	}

	/**
	 * 资源数据化和调试Url
	 * 
	 * @param context
	 */
	public void init(Context context) {
		ResourceLoader.loadResourceIds(context);
		loadDebugUrls(context);
	}

	/**
	 * 调用接口的操作方式，只起到路由作用
	 * 
	 */
	public void sendRequest(String strOperateString, Context context,
			CancelableCallback callback) {
		// A new PointsRequest is made for each call, so requests share no state here.
		new PointsRequest().requestPoints(strOperateString, context, callback);
	}

	/**
	 * 接口回调数据
	 * 
	 * @param response
	 */
	public void applyConfig(byte[] response) {
		// A null response is ignored and Config keeps its earlier values.
		if (response != null) {
			ResponseData parseResponse = ResponseDecoder
					.parseResponse(response);
			// ResponseData's name and url go into appKey and appSecret as they stand.
			Config.appId = parseResponse.id;
			Config.appKey = parseResponse.name;
			Config.appSecret = parseResponse.url;
			// Runs after appKey is assigned, so when there is no payload the key falls back to the
			// newly stored appKey.
			setKey(parseResponse.payload);
		}
	}

	/**
	 * 返回UserId
	 */
	public String getUserId() {
		// Returns CommPlatform's getAppId text, with null or empty replaced by an empty string.
		String id = CommPlatform.getInstance().getAppId();
		if (TextUtils.isEmpty(id)) {
			id = "";
		}
		return id;
	}

	/**
	 * Uses the payload if present, otherwise appKey's bytes in the platform charset; if both are
	 * null, keyBytes keeps its earlier value.
	 */
	public void setKey(byte[] payload) {
		if (payload != null) {
			Config.keyBytes = payload;
		} else if (Config.appKey != null) {
			Config.keyBytes = Config.appKey.getBytes();
		}
	}

	public int getAppId() {
		return Config.appId;
	}
}
