package com.nd.incentivemall.core;

/**
 * 网络层相关的常量
 * 
 */
public class NetworkConstants {

	/**
	 * 连接超时
	 */
	protected static int CONNECT_TIMEOUT_MS = 30 * 1000;
	/**
	 * 读取超时
	 */
	protected static int READ_TIMEOUT_MS = 30 * 1000;
}
