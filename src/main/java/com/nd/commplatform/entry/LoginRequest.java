/*
 * A mutable bean with a getter and setter per field. Nothing is validated, so appId is 0 and
 * context and appKey are null until set.
 */
package com.nd.commplatform.entry;

import android.content.Context;

/**
 * What an app hands the platform when it starts it: the context it runs in, and its app id and
 * key.
 */
public class LoginRequest {

	private Context context;

	private int appId;

	private String appKey;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}
