/*
 * Returns the 16-byte MD5 digest as 32 lower-case hex characters. A null input, or a failure
 * inside the digest, gives null.
 */
package com.nd.commplatform.request;

import java.security.MessageDigest;

/**
 * MD5 of bytes, as lower-case hex.
 */
public class HashUtil {

	public static String digest(byte[] data) {
		if (data == null)
			return null;
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder hex = new StringBuilder();
			for (byte b : hash)
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
