/*
 * Loads the whole stream into memory and closes it, then serves reads and seeks from the byte
 * array with a single cursor.
 */
package com.nd.numcheck;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A data file of the number lookup, read whole from its asset so that the lookup can seek in it.
 */
class AssetReader {

	final PhoneNumberChecker owner;

	private final byte[] data;

	private int position;

	AssetReader(PhoneNumberChecker owner, InputStream stream) throws IOException {
		this.owner = owner;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = stream.read(buffer)) != -1)
			out.write(buffer, 0, read);
		stream.close();
		data = out.toByteArray();
	}

	/** Reads up to length bytes; -1 at the end of the file. */
	int read(byte[] target, int offset, int length) {
		if (position >= data.length)
			return -1;
		// Returns fewer bytes near the end, e.g. 10 bytes left and a length of 4096 gives 10; a
		// length of 0 returns 0, not -1.
		int count = Math.min(length, data.length - position);
		System.arraycopy(data, position, target, offset, count);
		position += count;
		return count;
	}

	int read(byte[] target) {
		return read(target, 0, target.length);
	}

	/** The next byte, or -1 at the end of the file. */
	int readByte() {
		// Masks with 0xFF so bytes 0x80..0xFF come back as 128..255 instead of negatives, keeping
		// -1 free to mean the end.
		return position < data.length ? data[position++] & 0xFF : -1;
	}

	void seek(long offset) {
		// Clamps the offset into 0..length, so seeking past the end makes the next read return -1
		// and a negative offset goes to the start.
		position = (int) Math.max(0, Math.min(offset, data.length));
	}

	int available() {
		return data.length - position;
	}

	void close() {
	}
}
