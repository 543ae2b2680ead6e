/*
 * An immutable set of three addresses. buildUrl picks the first usable page and appends the query,
 * and getRedirectUrl returns the return address.
 */
package com.nd.commplatform.entry;

import android.net.Uri;

/**
 * Where a platform's web login runs: its login page, a backup page, and the address the login
 * returns to.
 */
public class LoginUrlInfo {

	private final String loginUrl;

	private final String backupUrl;

	private final String callbackUrl;

	public LoginUrlInfo(String loginUrl, String backupUrl, String callbackUrl) {
		this.loginUrl = loginUrl;
		this.backupUrl = backupUrl;
		this.callbackUrl = callbackUrl;
	}

	public String getRedirectUrl() {
		return callbackUrl;
	}

	/**
	 * The page to open for the platform: the address stored for it, else the login page, else the
	 * backup page, with the platform and the return address added.
	 */
	public String buildUrl(String platformCode, String storedUrl) {
		// Priority is storedUrl, then loginUrl, then backupUrl even if that is empty. A null
		// result becomes empty text.
		String base = storedUrl != null && storedUrl.length() > 0 ? storedUrl
				: loginUrl != null && loginUrl.length() > 0 ? loginUrl : backupUrl;
		if (base == null)
			base = "";
		// Uses an ampersand when the base already has a query: "a?x=1" becomes
		// "a?x=1&ThirdplatformType=...". Both values are percent-encoded.
		return base + (base.indexOf('?') >= 0 ? "&" : "?") + "ThirdplatformType=" + Uri.encode(platformCode)
				+ "&CallBackUrl=" + Uri.encode(callbackUrl == null ? "" : callbackUrl);
	}
}
