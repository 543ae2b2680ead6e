/*
 * Holds one account with its kept password, built directly or from JSON, and written back to JSON
 * under the same two keys.
 */
package com.nd.commplatform.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An account that signed in on this device, with the password kept for it ("" when none is
 * kept).
 */
public class AccountRecord {

	private final String account;

	private final String password;

	public AccountRecord(String account, String password) {
		this.account = account;
		this.password = password;
	}

	public AccountRecord(JSONObject json) {
		// A missing key becomes "", so a record read from JSON never holds null for an absent key.
		this(json.optString("account", ""), json.optString("password", ""));
	}

	public String getAccount() {
		return account;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * The account when it is the given one, else null.
	 */
	public String matches(String id) {
		// Example: a record for "abcd" gives "abcd" for "abcd", and null for "abce" or for null.
		return account.equals(id) ? account : null;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("account", account);
		json.put("password", password);
		return json;
	}
}
