/*
 * Plain fields filled in by ResponseDecoder.parseResponse from one decoded response.
 */
package com.nd.incentivemall.core;

/**
 * 解码后的数据
 * 
 */
public class ResponseData {
	public int id;
	public String name;
	public String url;
	public byte[] payload;
}
