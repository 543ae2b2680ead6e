package com.nd.hilauncherdev.widget.musicwidget.b;

import java.io.IOException;

/**
 * 读取流的接口类
 * @hide
 */
public interface StreamSource {
	
	/**
	 * The position of the stream read pointer.
	 *  read()读的指针位置
	 * @return the current stream position.
	 */
	public long getPosition();

	/**
	 * The length of the stream.
	 * 返回流的长度
	 * @return the length of the stream.
	 */
	public long getLength();

	/**
	 * 从流中读下一个字节
	 * @return
	 * @throws IOException
	 */
	public int readByte() throws IOException;

	/**
	 * 读取指定长度的字节数组
	 * @param buf
	 * @return
	 * @throws IOException
	 */
	public int readFully(byte[] buf, int offset, int length) throws IOException;

	/**
	 * 根据offset来读取指定长度的字节数组，与readFully的区别：1、是否能跳跃读取；2、是否是指定长度后停止
	 * @param posn
	 * @param buf
	 * @return
	 * @throws IOException
	 */
	public int readChunk(int posn, byte[] buf, int offset, int length)
			throws IOException;

}
