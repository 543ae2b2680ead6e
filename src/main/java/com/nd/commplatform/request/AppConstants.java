/*
 * Static settings shared across the request package: the SDK handle, a state value, service URLs,
 * the app id and the cached screen type.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SdkHandle;

public class AppConstants {

	public static SdkHandle sdkHandle = null;
	public static int state = 0;

	public static String blankPageUrl = "about:blank?Do=";
	
	public static String appCenterUrl = "http://service.sj.vendor.example/AppCenter/index.aspx";

	public static String snsBbsUrl = "http://snsbbs.sj.vendor.example/default.aspx?SessionId=";

	public static String loginUrl = "https://reg.vendor.example/WapCenter/UserLogin.htm";
	
	public static String passwordFinderUrl = "https://reg.vendor.example/WapCenter/UserPasswordFinder.htm";

	/**
	 * getScreenType always yields screen type 1 when SdkCore's app id equals this value.
	 */
	public static int appId = 109999;
	
	// -1 until CommonUtils.getScreenType() has computed it
	public static int screenType = -1;
}
