/*
 * Gives byte-level read access to an audio file through StreamSource and extracts its ID3 tags.
 * getId3v2Size reads and caches the length of the v2 tag. Both getId3Tag and callers that need to
 * know where the audio starts rely on that value. The file stays open until close is called.
 */
package com.nd.hilauncherdev.widget.musicwidget.b;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 以随机读取方式打开的音频文件，可读出其ID3标签(v2在文件头，v1在文件末128字节)
 */
public final class AudioFile implements StreamSource {

	private final RandomAccessFile file;

	/**
	 * -1 means the size has not been read yet. After the first getId3v2Size call it holds the
	 * size, or 0.
	 */
	private int id3v2Size = -1;

	public AudioFile(String path) throws IOException {
		file = new RandomAccessFile(path, "r");
	}

	@Override
	public long getPosition() {
		try {
			return file.getFilePointer();
		} catch (IOException e) {
			// Errors come back as -1 for the position and 0 for the length instead of as an
			// exception.
			return -1;
		}
	}

	@Override
	public long getLength() {
		try {
			return file.length();
		} catch (IOException e) {
			return 0;
		}
	}

	@Override
	public int readByte() throws IOException {
		return file.read();
	}

	@Override
	public int readFully(byte[] buf, int offset, int length) throws IOException {
		file.readFully(buf, offset, length);
		// RandomAccessFile.readFully throws EOFException rather than reading short, so returning
		// length is exact whenever the method returns.
		return length;
	}

	@Override
	public int readChunk(int posn, byte[] buf, int offset, int length) throws IOException {
		file.seek(posn);
		int total = 0;
		// Loops because a single read may return fewer bytes than asked for. At end of file the
		// count returned is less than length.
		while (total < length) {
			int n = file.read(buf, offset + total, length - total);
			if (n < 0)
				break;
			total += n;
		}
		return total;
	}

	/**
	 * 文件头ID3v2标签的总长度(含10字节的头)，没有时为0
	 */
	public int getId3v2Size() throws IOException {
		if (id3v2Size < 0) {
			byte[] head = new byte[10];
			if (getLength() >= 10 && readChunk(0, head, 0, 10) == 10 && head[0] == 'I' && head[1] == 'D' && head[2] == '3') {
				// The size is four bytes holding seven bits each. Bytes 6 to 9 of 0, 0, 2, 1 give
				// (2 << 7) | 1 = 257 tag bytes, plus 10 for the header, for a total of 267.
				id3v2Size = (((head[6] & 0x7f) << 21) | ((head[7] & 0x7f) << 14) | ((head[8] & 0x7f) << 7) | (head[9] & 0x7f)) + 10;
			} else {
				id3v2Size = 0;
			}
		}
		return id3v2Size;
	}

	/**
	 * 先读ID3v2，再以ID3v1补上缺的项；两者都没有时为null
	 */
	public Id3Tag getId3Tag() {
		try {
			Id3Tag tag = new Id3Tag();
			boolean found = false;
			int size = getId3v2Size();
			// The size check keeps a corrupt header from allocating a buffer larger than the file.
			if (size > 0 && size <= getLength()) {
				byte[] buf = new byte[size];
				readChunk(0, buf, 0, size);
				if (tag.parseHeader(buf, 0) > 0) {
					// Frames start right after the 10-byte header.
					tag.parseFrames(buf, 10);
					found = true;
				}
			}
			long length = getLength();
			if (length >= 128) {
				byte[] buf = new byte[128];
				readChunk((int) (length - 128), buf, 0, 128);
				if (tag.isId3v1(buf)) {
					tag.parseId3v1(buf);
					found = true;
				}
			}
			return found ? tag : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void close() {
		try {
			file.close();
		} catch (IOException e) {
		}
	}
}
