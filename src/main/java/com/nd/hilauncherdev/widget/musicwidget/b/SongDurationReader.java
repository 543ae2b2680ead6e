/*
 * Works out a song's length in seconds from the first valid MPEG audio frame header found after
 * the ID3v2 tag. read scans at most SEARCH_LIMIT bytes and decodes the version, layer, bitrate and
 * sample rate from the header. It then asks vbrFrames for a total frame count. getDuration returns
 * the result of the last read, which stays 0 until a frame is found.
 */
package com.nd.hilauncherdev.widget.musicwidget.b;

import java.io.IOException;

/**
 * 由MP3的第一个音频帧算出歌曲时长：有Xing/Info或VBRI头时按总帧数，否则按固定码率和音频数据长度
 */
public final class SongDurationReader {

	/**
	 * Bitrates in kbps, indexed by the 4-bit bitrate field. read picks rows 0 to 2 for MPEG-1
	 * layers 1 to 3, row 3 for layer 1 of the other versions, and row 4 for their layers 2 and 3.
	 */
	private static final int[][] BITRATES = {
			{ 0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448 },
			{ 0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384 },
			{ 0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320 },
			{ 0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256 },
			{ 0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160 } };

	/**
	 * Base rates for the 2-bit rate field. read halves them for version bits 2 and quarters them
	 * for version bits 0.
	 */
	private static final int[] SAMPLE_RATES = { 44100, 48000, 32000 };

	/**
	 * 找第一帧时最多查看的字节数
	 */
	private static final int SEARCH_LIMIT = 64 * 1024;

	private final AudioFile file;

	private float duration;

	public SongDurationReader(AudioFile file) {
		this.file = file;
	}

	/**
	 * 时长，秒
	 */
	public float getDuration() {
		return duration;
	}

	public void read() throws IOException {
		duration = 0;
		int start = file.getId3v2Size();
		long length = file.getLength();
		// If the ID3v2 tag claims more bytes than the file holds, size goes negative and read
		// stops with duration 0.
		int size = (int) Math.min(SEARCH_LIMIT, length - start);
		if (size < 4)
			return;
		byte[] buf = new byte[size];
		size = file.readChunk(start, buf, 0, size);
		for (int i = 0; i + 4 <= size; i++) {
			// Frame sync: 0xff followed by a byte with its top three bits set, 11 set bits in all.
			if ((buf[i] & 0xff) != 0xff || (buf[i + 1] & 0xe0) != 0xe0)
				continue;
			int versionBits = (buf[i + 1] >> 3) & 3;
			int layerBits = (buf[i + 1] >> 1) & 3;
			int bitrateIndex = (buf[i + 2] >> 4) & 0x0f;
			int rateIndex = (buf[i + 2] >> 2) & 3;
			// Reserved field values mean a false sync, so the scan moves on by one byte.
			if (versionBits == 1 || layerBits == 0 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3)
				continue;
			boolean mpeg1 = versionBits == 3;
			int layer = 4 - layerBits;
			int table = mpeg1 ? layer - 1 : (layer == 1 ? 3 : 4);
			int bitrate = BITRATES[table][bitrateIndex] * 1000;
			// For example, rate index 0 with version bits 2 gives 44100 >> 1 = 22050 Hz.
			int sampleRate = SAMPLE_RATES[rateIndex] >> (versionBits == 3 ? 0 : versionBits == 2 ? 1 : 2);
			int samplesPerFrame = layer == 1 ? 384 : (layer == 3 && !mpeg1 ? 576 : 1152);
			int frames = vbrFrames(buf, i, size, mpeg1, (buf[i + 3] >> 6) & 3);
			if (frames > 0)
				duration = (float) frames * samplesPerFrame / sampleRate;
			else
				duration = (float) (length - start - i) * 8 / bitrate;
			return;
		}
	}

	private static int readInt(byte[] buf, int pos) {
		return ((buf[pos] & 0xff) << 24) | ((buf[pos + 1] & 0xff) << 16) | ((buf[pos + 2] & 0xff) << 8) | (buf[pos + 3] & 0xff);
	}

	/**
	 * VBR文件帧头后的Xing/Info或VBRI头中的总帧数，没有时为0
	 */
	private static int vbrFrames(byte[] buf, int frame, int size, boolean mpeg1, int channelMode) {
		// The side information length depends on the version and on mono (channel mode 3) versus
		// the other modes. The Xing or Info tag sits right after it.
		int sideInfo = mpeg1 ? (channelMode == 3 ? 17 : 32) : (channelMode == 3 ? 9 : 17);
		int xing = frame + 4 + sideInfo;
		if (xing + 12 <= size) {
			String id = new String(buf, xing, 4);
			// Bit 0 of the flags word says whether the 4-byte frame count is present.
			if (("Xing".equals(id) || "Info".equals(id)) && (buf[xing + 7] & 1) != 0)
				return readInt(buf, xing + 8);
		}
		// The VBRI header always sits 32 bytes after the frame header, with its frame count 14
		// bytes in.
		int vbri = frame + 4 + 32;
		if (vbri + 18 <= size && "VBRI".equals(new String(buf, vbri, 4)))
			return readInt(buf, vbri + 14);
		return 0;
	}
}
