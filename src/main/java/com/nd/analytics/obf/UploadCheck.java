/*
 * Builds the startup check body from the static Config values, the device build and the launch
 * counter. A null context sends an empty package name, and a null device id sends an empty string.
 */
package com.nd.analytics.obf;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The check the statistics send at startup: which device and app run, and how often it launched.
 */
final class UploadCheck {

	final Context context;

	UploadCheck(Context context) {
		this.context = context;
	}

	JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("AppId", Config.appId);
		json.put("AppKey", Config.appKey);
		json.put("DeviceId", Config.deviceId == null ? "" : Config.deviceId);
		json.put("Model", Build.MODEL);
		json.put("OsVersion", Build.VERSION.RELEASE);
		json.put("Package", context == null ? "" : context.getPackageName());
		json.put("Launches", SystemInfo.getCounter());
		return json;
	}
}
