/*
 * Wraps a 24-byte Triple-DES key and runs the JCE cipher in ECB mode with PKCS5 padding. Both
 * constructors end in the byte-array one, which copies the key, so later changes to the caller's
 * array don't reach it. encrypt and decrypt each build a fresh Cipher through run, so an instance
 * keeps no cipher state between calls.
 */
package com.nd.commplatform.request;

import java.security.GeneralSecurityException;
import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple-DES with the given key, cut or padded with zeros to 24 bytes.
 */
public class Encryptor {

	private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

	private final byte[] key;

	public Encryptor(String key) {
		this(toBytes(key));
	}

	public Encryptor(byte[] key) {
		// DESedeKeySpec needs 24 bytes. A 16-byte key fills bytes 0 to 15 and leaves 16 to 23
		// zero, and a 30-byte key keeps only its first 24.
		this.key = new byte[24];
		if (key != null)
			System.arraycopy(key, 0, this.key, 0, Math.min(key.length, 24));
	}

	private static byte[] toBytes(String text) {
		try {
			// A null text gives null. UTF-8 makes a non-ASCII key or text turn into the same bytes
			// on every device.
			return text == null ? null : text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text.getBytes();
		}
	}

	private byte[] run(int mode, byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// The key spec is rebuilt from the stored bytes on each call. decrypt throws a
		// GeneralSecurityException when the data is not a whole number of 8-byte blocks or its
		// padding doesn't check out.
		cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key)));
		return cipher.doFinal(data);
	}

	public byte[] encrypt(String text) throws GeneralSecurityException {
		return run(Cipher.ENCRYPT_MODE, toBytes(text));
	}

	public byte[] encrypt(byte[] data) throws GeneralSecurityException {
		return run(Cipher.ENCRYPT_MODE, data);
	}

	public byte[] decrypt(byte[] data) throws GeneralSecurityException {
		return run(Cipher.DECRYPT_MODE, data);
	}
}
