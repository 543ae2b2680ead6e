/*
 * Lowercase hex text, two digits per byte, high nibble first; null data throws.
 */
package com.nd.hilauncherdev.kitset.codec;

/**
 * 字节转为小写十六进制字符
 */
public final class HexEncoder {

	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	private HexEncoder() {
	}

	public static char[] encodeHex(byte[] data) {
		char[] out = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			// The mask undoes sign extension: byte 0xA5 (-91) >> 4 is -6, and -6 & 0x0F is 10,
			// giving "a5".
			out[i * 2] = DIGITS[(data[i] >> 4) & 0x0F];
			out[i * 2 + 1] = DIGITS[data[i] & 0x0F];
		}
		return out;
	}
}
