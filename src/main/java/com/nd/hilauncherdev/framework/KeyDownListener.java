/*
 * The defaults form a chain from handleKeyDown to handleKeyEvent to onKeyDown, which ends in
 * false, so overriding onKeyDown alone also answers the other two.
 */
package com.nd.hilauncherdev.framework;

import android.view.KeyEvent;

/**
 * 桌面按键的处理者，处理了返回true。实现者覆盖handleKeyDown、handleKeyEvent或onKeyDown之一，三者含义相同
 */
public interface KeyDownListener {

	default boolean handleKeyDown(int keyCode, KeyEvent event) {
		return handleKeyEvent(keyCode, event);
	}

	default boolean handleKeyEvent(int keyCode, KeyEvent event) {
		return onKeyDown(keyCode, event);
	}

	default boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
