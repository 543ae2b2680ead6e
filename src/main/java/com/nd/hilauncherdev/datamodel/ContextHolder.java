package com.nd.hilauncherdev.datamodel;

/**
 * 程序的全局环境，同ThemeStorage
 */
public final class ContextHolder extends ThemeStorage {

	private ContextHolder() {
	}
}
