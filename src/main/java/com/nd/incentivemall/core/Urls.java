/*
 * Default endpoint URLs and a version string. MallManager.loadDebugUrls may replace the five
 * endpoints outside release mode, but never version.
 */
package com.nd.incentivemall.core;

public class Urls {
	public static String addUrl = "http://points.example/Add.ashx";
	public static String queryUrl = "http://points.example/Query.ashx";
	public static String loadTabsUrl = "http://points.example/GiftMall/loadMallTabs.ashx";
	public static String consumeUrl = "http://points.example/Consume.ashx";
	public static String mallUrl = "http://points.example/ForAP/GiftMall.ashx";
	public static String version = "1.4";
}
