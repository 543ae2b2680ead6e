/*
 * Plain enum whose ordinals follow declaration order, so INITIALIZE is 0 and LOAD_THEME is 2.
 */
package com.nd.hilauncherdev.myshop.theme.local;

/**
 * 加载状态：初始化，SDCard不存在，加载主题
 */
enum ThemeLoadState {
	INITIALIZE, SDCARD_NOEXIST, LOAD_THEME
}
