/*
 * Shared static network timeouts, both set to 30 * 1000 = 30000 ms.
 */
package com.nd.commplatform.request;

public class NetConfig {
	
	/** 网络连接超时(单位：毫秒) */
	protected static int connectTimeout = 30 * 1000;
	
	/** 读超时(单位：毫秒) */
	protected static int readTimeout = 30 * 1000;

}
