/*
 * Logger under another name; the private constructor prevents any instance.
 */
package com.nd.hilauncherdev.kitset;

/**
 * 写日志，同Logger
 */
public final class LogUtil extends Logger {

	private LogUtil() {
	}
}
