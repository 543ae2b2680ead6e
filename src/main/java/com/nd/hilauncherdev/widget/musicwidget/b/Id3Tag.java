/*
 * Reads title, artist, album and year from MP3 tag bytes, either from the 128-byte ID3v1 block
 * that starts with TAG or from ID3v2 text frames. For ID3v2 the caller runs parseHeader first,
 * which stores version, footer and extended-header flags in fields, and then parseFrames, which
 * uses that state to walk the frames through parseFrame. Each field is written only while it is
 * still null, so whichever parse runs first wins and later parses only fill gaps. Frame text is
 * decoded with the charset named by its first byte, and ISO-8859-1 text is re-checked as GBK.
 */
package com.nd.hilauncherdev.widget.musicwidget.b;

import java.io.UnsupportedEncodingException;

/**
 * ID3标签文件
 * 
 *
 */
public final class Id3Tag implements TextEncodings{
	/******* Vars 变量属性 */
	private int version;
	private int tagSize;
	private boolean hasFooter;
	private int extendedHeaderSize;
	public String title;
	public String artist;
	public String album;
	public String year;

	/******* Methods 方法属性 */

	public Id3Tag(){};

	/**
	 * Determines if the ID3v1 header appears at the start of this block of
	 * bytes. By definition, it must be the first 3 bytes of the input block.
	 * 
	 * @param buf
	 *            the block to test for header containment.
	 * @return true if this ID3v1 header is present at the start of the block.
	 */
	public boolean isId3v1(byte[] buf) {
		// Indexes 0..2 are read without a length check, so callers must pass at least 3 bytes;
		// parseId3v1 ensures 128.
		return buf[0] == 'T' && buf[1] == 'A' && buf[2] == 'G';
	}

	// = Access 获取变量值属性 =================================================

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the artist
	 */
	public String getArtist() {
		return artist;
	}

	public String getEncoding(int index){
		// An index outside 0..3 falls back to ENCODINGS[0], ISO-8859-1, instead of throwing.
		return ((index < 0) || (index >= ENCODINGS.length)) ? ENCODINGS[0] : ENCODINGS[index];
	}

	// = Extraction 取值、赋值，解析属性 =======================================

	public void parseId3v1(byte[] buf) {
		if (buf.length < 128) {
			return;
		}
		if (!isId3v1(buf))
			return;

		byte[] id3Buf = new byte[128];
		System.arraycopy(buf, 0, id3Buf, 0, 128);
		try {
			if(title==null){
				// ID3v1 layout: 30-byte fields at offsets 3, 33 and 63 and a 4-byte year at 93,
				// decoded as GBK and trimmed of padding.
				title = new String(id3Buf, 3, 30, "GBK").trim();
			}
			if(artist==null){
				artist = new String(id3Buf, 33, 30, "GBK").trim();
			}
			if(album==null){
				album = new String(id3Buf, 63, 30, "GBK").trim();
			}
			if(year==null){
				year = new String(id3Buf, 93, 4, "GBK").trim();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public int parseHeader(byte[] buf, int offset) {
		if (buf.length < 10) {
			return 0;
		}

		byte[] id3Buf = new byte[10];
		System.arraycopy(buf, 0, id3Buf, 0, 10);

		boolean correctHeader = id3Buf[0] == 'I' && id3Buf[1] == 'D'
				&& id3Buf[2] == '3';
		if (!correctHeader) {
			return 0;
		}

		if (version > 2 && (id3Buf[5] & 0x40) != 0) {
			extendedHeaderSize = 1;
		}

		// Flag bit 0x10 marks a 10-byte footer after the frames, which parseFrames then leaves out
		// of its frame limit.
		hasFooter = (id3Buf[5] & 0x10) != 0;
		this.version = id3Buf[3] & 0xff;
		tagSize = ((id3Buf[6] & 0xff) << 21) + ((id3Buf[7] & 0xff) << 14)
				+ ((id3Buf[8] & 0xff) << 7) + (id3Buf[9] & 0xff);

		// Total tag length is the 28-bit size from bytes 6..9 plus the 10-byte header; size bytes
		// 00 00 02 01 give 2*128 + 1 = 257, so 267.
		return readSyncSafeInt(buf, offset + 6) + 10;
	}

	public void parseFrames(byte[] buf, int offset) {
		int available = buf.length;
		// The extended header size includes itself!
		if (extendedHeaderSize == 1) {
			if (offset < 0 || offset > available - 4) {
				return;
			}
			// Determine how much extended header has to be skipped.
			extendedHeaderSize = readSyncSafeInt(buf, offset);
			// Value 1 was only a presence marker from parseHeader; the real size read here
			// replaces it and is skipped.
			offset += extendedHeaderSize;

		}
		// The ID3 footer appears on ID3v2 and has a length of 10 bytes.
		int frameLimit = buf.length - 10 - (hasFooter ? 10 : 0);
		while (offset >= 0 && offset < frameLimit) {
			int frameLength = parseFrame(buf, offset, frameLimit);
			// A zero, negative or overlong frame length ends the walk, so a corrupt size field
			// cannot loop forever or read past frameLimit.
			if (frameLength <= 0 || frameLength > frameLimit - offset) {
				break;
			}
			offset += frameLength;
		}

	}

	private int parseFrame(byte[] buf, int offset, int frameLimit) {
		int frameHeaderSize = (version == 2) ? 6 : 10;
		int frameIdSize = (version == 2) ? 3 : 4;
		String id = new String(buf, offset, frameIdSize).trim();
		offset += frameIdSize;

		int sizeLength = frameIdSize;
		// The size is a plain big-endian integer of 3 bytes (v2.2) or 4 bytes; 00 00 00 0C gives
		// 12, so a v2.3 frame spans 10 + 12 = 22 bytes.
		int frameSize = readBigEndianInt(buf, offset, sizeLength);
		offset += sizeLength;

		// 跳过帧标志（ID3v2.2没有标志）
		offset += (version > 2) ? 2 : 0;
		int frameDataSize = frameSize - 1;
		// 帧数据的第一个字节是用来编码的
		byte encoding = buf[offset];
		offset++;
		// 数据长度不能小于1
		if (frameDataSize > 0 && frameDataSize <= frameLimit - offset
				&& encoding >= 0 && encoding < ENCODINGS.length) {
			try {
				// 获得字符串文本编码类型
				String encodingName = getEncoding(encoding);
				String ss = new String(buf, offset, frameDataSize,
						ENCODINGS[encoding]).trim();
				if (encodingName.equals("ISO-8859-1")) {
					ss = fixEncoding(ss).trim();
				}
				if ("TIT2".equals(id)) {
					if (title == null) {
						title = ss;
					}
				} else if ("TPE1".equals(id)) {
					if (artist == null) {
						artist = ss;
					}
				} else if ("TALB".equals(id)) {
					if (album == null) {
						album = ss;
					}
				} else if ("TYER".equals(id)) {
					if (year == null) {
						year = ss;
					}
				} else if ("APIC".equals(id)){
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// The full frame length is returned even when the text was skipped, so parseFrames can
		// still step to the next frame.
		return frameHeaderSize + frameSize;
	}

    // 转换iso8859和gbk编码
	private String fixEncoding(String v) {
		if (v == null)
			return null;
		try {
			byte[] bs = v.getBytes("ISO-8859-1");
			// The first byte below zero (0x80 or above unsigned) that comes before any '?' makes
			// the whole byte array be re-decoded as GBK; otherwise the string comes back
			// unchanged.
			for (int i = 0; i < bs.length; i++) {
				if (bs[i] == '?') {
					break;
				}
				if (bs[i] <= 0) {
					if (bs[i] < 0) {
						return new String(bs, "GBK");
					}
				}
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return v;
	}

	private int readSyncSafeInt(byte[] buf, int offset) {
		// Only the low 7 bits of each byte count, so four bytes give at most a 28-bit value.
		return (buf[offset] & 0x7f) << 21 | (buf[offset + 1] & 0x7f) << 14
				| (buf[offset + 2] & 0x7f) << 7 | (buf[offset + 3] & 0x7f);
	}

	private int readBigEndianInt(byte[] buf, int offset, int length) {
		int result = buf[offset] & 0xff;
		for (int i = 1; i < length; i++) {
			result = result << 8 | (buf[offset + i] & 0xff);
		}
		return result;
	}


}
