/*
 * A mutable holder for the raw bytes returned by a request.
 */
package com.nd.incentivemall.core;

/**
 * 返回数据体
 * 
 */
public class ResponseBody {
	private byte[] data;

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}
}
