/*
 * Splits a response packet into a 16-byte header and a body, then decodes the header fields in the
 * constructor. The header holds a mode byte, a size, an id, an offset byte and a four-character
 * checksum. Validity is decided once, by comparing those checksum bytes with a slice of the body's
 * MD5 hex string. decrypt undoes the body's encoding as mode selects, getText reads the result as
 * UTF-8, and parseJson and getString read that text as JSON, caching the object.
 */
package com.nd.incentivemall.core;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedPayload {
	/**
	 * Only bytes 0, 1-2, 3-6, 7 and 8-11 of the header are read; the rest are ignored.
	 */
	private byte[] header = new byte[0x10];
	private byte[] body = null;
	private JSONObject json = null;

	private byte mode;
	private short size;
	private int id;
	private byte offset;
	private boolean valid;

	public EncryptedPayload(byte[] raw) {
		parse(raw);
	}

	/**
	 * raw must hold at least 16 bytes, because a shorter array gives a negative body length and
	 * the allocation throws.
	 */
	private void parse(byte[] raw) {
		// split the 16-byte header from the payload
		body = new byte[raw.length - 0x10];

		System.arraycopy(raw, 0, header, 0, 0x10);
		System.arraycopy(raw, 0x10, body, 0, body.length);

		// These run in order before checkValid, which needs offset from readFlag.
		readMode();
		readSize();
		readId();
		readFlag();
		checkValid();
	}

	private void readMode() {
		mode = header[0];
	}

	private void readSize() {
		byte[] th = new byte[2];
		System.arraycopy(header, 1, th, 0, 2);
		size = ByteConverter.readShortLE(th);
	}

	private void readId() {
		byte[] th = new byte[4];
		System.arraycopy(header, 3, th, 0, th.length);
		id = ByteConverter.readIntLE(th);
	}

	private void readFlag() {
		offset = header[7];
	}

	private void checkValid() {
		if (body == null || body.length == 0) {
			valid = true;
		}
		// The stored checksum is header bytes 8 to 11 as text in the platform charset, compared
		// without regard to case.
		String checksum = computeChecksum();
		byte[] th = new byte[4];
		th[0] = header[8];
		th[1] = header[9];
		th[2] = header[0x0A];
		th[3] = header[0x0B];
		if (new String(th).equalsIgnoreCase(checksum)) {
			valid = true;
		}
	}

	private String computeChecksum() {
		byte[] bytes = Md5Util.md5(body);
		// Takes four hex characters starting at offset; for example, offset 3 selects characters 3
		// to 6. offset is a signed byte, so a negative value or one too close to the end makes
		// substring throw.
		return HexEncoder.encode(bytes).substring(offset, offset + 4);
	}

	/**
	 * Parses on first use. It returns null when there is no text, the text is not JSON, or the key
	 * is missing or maps to JSON null; after a failed parse, each call tries again.
	 */
	public String getString(String key) {
		try {
			if (null == json) {
				parseJson();
			}
			if (json != null && !json.isNull(key))
				return json.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Mode 0 returns the body as is, 1 gunzips it, 2 decrypts it with DesEncrypter keyed by
	 * Config.keyBytes, and 3 decrypts then gunzips. Any other mode, and any exception, gives the
	 * raw body. Modes 2 and 3 need MallManager.setKey to have run first.
	 */
	public byte[] decrypt() {
		byte[] temp;
		if (body == null || body.length == 0) {
			temp = body;
		} else if (mode == 0) {
			temp = body;
		} else {
			try {
				DesEncrypter encrypter = new DesEncrypter(Config.keyBytes);
				switch (mode) {
				case 1:
					temp = EnvUtil.gunzip(body);
					break;
				case 2:
					temp = encrypter.decrypt(body);
					break;
				case 3:
					temp = EnvUtil.gunzip(encrypter.decrypt(body));
					break;
				default:
					temp = body;
					break;
				}
			} catch (InvalidKeyException e) {
				e.printStackTrace();
				temp = body;
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
				temp = body;
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				temp = body;
			} catch (BadPaddingException e) {
				e.printStackTrace();
				temp = body;
			} catch (IllegalBlockSizeException e) {
				e.printStackTrace();
				temp = body;
			} catch (Exception e) {
				e.printStackTrace();
				temp = body;
			}
		}
		return temp;
	}

	/**
	 * Empty or null decoded data gives null rather than an empty string.
	 */
	public String getText() {
		try {
			byte[] data = decrypt();
			return (data == null || data.length == 0) ? null : new String(data,
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * With no text it returns null and leaves json untouched; on a JSON error it logs the error
	 * and returns the previous json, which is null on first use.
	 */
	public JSONObject parseJson() {
		String text = getText();
		if (text == null) {
			return null;
		}

		try {
			json = new JSONObject(text);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public int getId() {
		return id;
	}

	public boolean isValid() {
		return valid;
	}
}
