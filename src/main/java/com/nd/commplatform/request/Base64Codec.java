/*
 * Converts between bytes and Base64 text with android.util.Base64.
 */
package com.nd.commplatform.request;

import android.util.Base64;

/**
 * Base64 text for bytes and back; null stays null.
 */
public final class Base64Codec {

	private Base64Codec() {
	}

	public static String encode(byte[] data) {
		// NO_WRAP gives a single line with no newlines.
		return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		// Text that isn't valid Base64 makes Base64.decode throw IllegalArgumentException, which
		// isn't caught here.
		return text == null ? null : Base64.decode(text, Base64.DEFAULT);
	}
}
