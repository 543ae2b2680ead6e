package com.nd.incentivemall.core;

/**
 * Bytes as lower-case hex text.
 */
final class HexEncoder {

	private HexEncoder() {
	}

	static String encode(byte[] data) {
		StringBuilder hex = new StringBuilder(data.length * 2);
		for (byte b : data)
			hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		return hex.toString();
	}
}
