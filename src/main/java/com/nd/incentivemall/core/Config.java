/*
 * Process-wide static settings that MallManager fills in and EncryptedPayload reads.
 */
package com.nd.incentivemall.core;

public class Config {
	public static String appKey;
	public static String appSecret;
	public static int appId = 0;
	public static byte[] keyBytes = null;
	public static boolean releaseMode = true;
}
