/*
 * Wraps Encryptor so callers get null instead of an exception. Any failure, in the constructor or
 * in encrypt, is printed and swallowed.
 */
package com.nd.commplatform.request;

/**
 * Encrypts bytes with the Encryptor of the given key; null when that fails.
 */
final class ByteCipher {

	private ByteCipher() {
	}

	static byte[] encrypt(byte[] key, byte[] data) {
		try {
			return new Encryptor(key).encrypt(data);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
