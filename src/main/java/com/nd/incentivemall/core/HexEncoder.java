/*
 * Turns bytes into hex text by delegating to the kitset encoder and wrapping its chars in a
 * String.
 */
package com.nd.incentivemall.core;

/**
 * Bytes as lower-case hex text.
 */
final class HexEncoder {

	private HexEncoder() {
	}

	static String encode(byte[] data) {
		return new String(com.nd.hilauncherdev.kitset.codec.HexEncoder.encodeHex(data));
	}
}
