/*
 * Logging hooks with empty bodies, so each call to them has no effect.
 */
package com.nd.hilauncherdev.scene.shop;

/**
 * 日志工具
 *
 */
public class SceneLogger {

	public static final void log(String tag, String msg) {
	}

	public static final void logError(String tag, String msg, Throwable e) {
	}

	public static final void logWarning(String tag, String msg) {
	}
}
