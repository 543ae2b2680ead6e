package com.nd.hilauncherdev.framework;

/**
 * 桌面按键的处理者，同KeyDownListener
 */
public interface KeyDownHandler extends KeyDownListener {
}
