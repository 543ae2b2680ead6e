package com.nd.hilauncherdev.kitset.util;

/**
 * 线程工具，同ThreadUtils
 */
public final class ThreadUtil extends ThreadUtils {

	private ThreadUtil() {
	}
}
