package com.nd.commplatform.request;

public class RawData {

	/** byte数据 */
	private byte[] bytes;

	/**
	 * 构造实例。<br>
	 * 
	 */
	public RawData() {

	}

	/**
	 * 设置byte数组数据。<br>
	 * 
	 * @param bytes
	 *            二进制数据
	 */
	public void setBytes(byte[] bytes) {
		// The array is kept as is, not copied.
		this.bytes = bytes;
	}

	/**
	 * 获取byte数组数据。<br>
	 * 
	 * @return 二进制数据
	 */
	public byte[] getBytes() {
		return bytes;
	}
}
