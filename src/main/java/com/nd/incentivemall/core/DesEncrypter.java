/*
 * Decrypts data with Triple DES in CBC mode with PKCS7 padding. The key is either generated at
 * random or built from caller bytes padded to 24. The IV is always the first 8 bytes of that key's
 * encoded form, so decrypting needs only the key bytes.
 */
package com.nd.incentivemall.core;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesEncrypter {

	private String transformation = "DESede/CBC/PKCS7Padding";
	
	private SecretKey secretKey;
	
	private SecretKeyFactory keyFactory;

	private KeySpec keySpec;
	
	private String charsetName = "utf-8";

	public DesEncrypter() {
		try {
			// If DESede is unavailable, the exception is printed and secretKey stays null.
			KeyGenerator keyGenerator = KeyGenerator.getInstance("DESede"); 
			secretKey = keyGenerator.generateKey();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
	
	public DesEncrypter(byte[] byteKey) {
		initKey(byteKey);
	}

	/**
	 * Any failure is only printed and leaves secretKey null, so a later decrypt throws
	 * NullPointerException.
	 */
	private void initKey(byte[] byteKey) {
		try {
			keyFactory = SecretKeyFactory.getInstance("DESede");
			keySpec = new DESedeKeySpec(this.padKeyTo24(byteKey));
			this.secretKey = keyFactory.generateSecret(keySpec);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shorter keys get zero bytes appended up to 24; for example, 16 key bytes become bytes 0–15
	 * plus eight zeros. Keys of 24 bytes or more are returned unchanged, and DESedeKeySpec reads
	 * their first 24 bytes.
	 */
	private byte[] padKeyTo24(byte[] byteKey)
	{
		int len = byteKey.length;
		byte[] correctKey = byteKey;
		if (byteKey.length < 24) {
			correctKey = new byte[24];
			byte[] temp = new byte[24 - len];
			for (int i = 0; i < 24 - len; i ++)
			{
				temp[i] = 0;
			}
			System.arraycopy(byteKey, 0, correctKey, 0, len);
			System.arraycopy(temp, 0, correctKey, len, 24 - len);
		}
		return correctKey;
	}

	/**
	 * 根据key生成向量，取key的前8个字节。
	 */
	private static IvParameterSpec makeIv(byte[] key) {
		// The encoded key must have at least 8 bytes, which a 24-byte DESede key has.
		byte[] iv = new byte[8];
		System.arraycopy(key, 0, iv, 0, 8);
		return new IvParameterSpec(iv);
	}
	
	public byte[] decrypt(byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, 
	NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// A new Cipher per call keeps calls independent. A wrong key or damaged data usually ends
		// in BadPaddingException.
		IvParameterSpec desIv = makeIv(secretKey.getEncoded());
		Cipher c = Cipher.getInstance(transformation);
		c.init(Cipher.DECRYPT_MODE, secretKey, desIv);
		return c.doFinal(data);
	}

}
