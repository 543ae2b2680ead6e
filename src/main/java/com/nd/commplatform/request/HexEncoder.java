/*
 * Serializes an EncodedRecord with DataOutputStream in a fixed order, then turns every byte into
 * two lower-case hex characters and returns those characters as bytes. A reader must take the
 * fields back in the same order: a 4-byte version, two modified-UTF-8 strings each led by a 2-byte
 * length, then a 4-byte payload length and the payload.
 */
package com.nd.commplatform.request;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes an EncodedRecord as hex text: the app id, then the app key, the session id and the
 * session key, each text prefixed with its length.
 */
final class HexEncoder {

	private HexEncoder() {
	}

	static byte[] encodeRecord(EncodedRecord record) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeInt(record.version);
			// A null string is written as empty, which takes only its 2-byte zero length. writeUTF
			// throws for a string over 65535 encoded bytes; the catch prints that, and the hex
			// then covers only the fields written before it.
			out.writeUTF(record.user == null ? "" : record.user);
			out.writeUTF(record.token == null ? "" : record.token);
			byte[] payload = record.payload == null ? new byte[0] : record.payload;
			// A 3-byte payload goes out as 00 00 00 03 and then its 3 bytes.
			out.writeInt(payload.length);
			out.write(payload);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		StringBuilder hex = new StringBuilder();
		// The hex text is always twice as long as the serialized bytes.
		for (byte b : bytes.toByteArray())
			hex.append(String.format("%02x", b & 0xff));
		return hex.toString().getBytes();
	}
}
