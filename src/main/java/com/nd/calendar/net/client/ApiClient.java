/*
 * Builds request paths under the shared serverUrl and returns the raw response text through a
 * buffer the caller supplies. Each call first checks for a connected network and returns false
 * when there is none.
 */
package com.nd.calendar.net.client;

import android.content.Context;

import java.net.URLEncoder;

/**
 * 天气服务器的接口：按经纬度查城市、查某城市的天气、查软件的最新版本。回应为JSON文本
 */
public final class ApiClient {

	/**
	 * 服务器地址，可由设置指向别处
	 */
	public static String serverUrl = "http://api.weather.example/";

	private final Context context;

	public ApiClient(Context context) {
		this.context = context;
	}

	private boolean request(String path, StringBuffer result) {
		if (!NetUtils.isNetworkAvailable(context))
			return false;
		return NetUtils.get(serverUrl + path, result);
	}

	/**
	 * 回应如{"citycode":"101010100","cityname":"北京"}，找不到时citycode为"error"
	 */
	public boolean locate(double lat, double lon, StringBuffer result) {
		// lat and lon are appended as Java prints a double, with no encoding.
		return request("city/locate?lat=" + lat + "&lon=" + lon, result);
	}

	/**
	 * 回应为一项的数组：[{"iServerVer":..,"sVerCode":..,"sDownUrl":..,...}]
	 */
	public boolean fetchVersionInfo(int appId, StringBuffer result) {
		return request("soft/version?appid=" + appId, result);
	}

	/**
	 * 回应如{"now":{..},"forecast":{"days":[..]},"sun":{..},"pm":{..},"time":"yyyy-MM-dd HH:mm:ss"}
	 */
	public boolean fetchWeather(String cityCode, StringBuffer result) {
		try {
			// UTF-8 is always available, so the false branch is not expected to run.
			return request("weather?citycode=" + URLEncoder.encode(cityCode, "UTF-8"), result);
		} catch (java.io.UnsupportedEncodingException e) {
			return false;
		}
	}
}
