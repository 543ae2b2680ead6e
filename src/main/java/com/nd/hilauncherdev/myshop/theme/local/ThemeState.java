/*
 * The three view states that LocalThemeTab.updateStateViews switches between.
 */
package com.nd.hilauncherdev.myshop.theme.local;

enum ThemeState {

	INITIALIZE, SDCARD_NOEXIST, LOAD_THEME
}
