/*
 * Holds the fields of one report, filled in by the caller. sign() must run after the fields are
 * set and before toQueryString(), or the sign parameter goes out empty or stale.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

import com.nd.hilauncherdev.kitset.Md5Utils;

import java.net.URLEncoder;

/**
 * The report of a campaign resource that the user takes: which resource of which campaign, the
 * phone that takes it and the session; sign() seals it with an MD5 of its fields.
 */
class ActivityRequest {
	String resId;
	String activityId;
	String divideVersion;
	String supplier;
	String supplierPhone;
	String imei;
	String imsi;
	String sessionId;
	String sign;

	final void sign() {
		// String concatenation turns a null field into the text "null" in the hashed input, while
		// the query sends that same field empty.
		sign = Md5Utils.md5Hex(resId + activityId + imei + imsi + sessionId);
	}

	final String toQueryString() {
		StringBuffer query = new StringBuffer();
		query.append("ResId=").append(encode(resId));
		query.append("&ActivityId=").append(encode(activityId));
		query.append("&divideversion=").append(encode(divideVersion));
		query.append("&supfirm=").append(encode(supplier));
		// A null phone gives an empty value; otherwise the phone is written as given, without URL
		// encoding.
		query.append("&supphone=").append(supplierPhone == null ? "" : supplierPhone);
		query.append("&imei=").append(encode(imei));
		query.append("&imsi=").append(encode(imsi));
		query.append("&sessionid=").append(encode(sessionId));
		query.append("&sign=").append(encode(sign));
		return query.toString();
	}

	private static String encode(String value) {
		// Uses the one-argument URLEncoder.encode, which encodes with the platform's default
		// charset; null becomes an empty value.
		return value == null ? "" : URLEncoder.encode(value);
	}
}
