/*
 * Carries a theme id and the path of its apt package; it has setters only.
 */
package com.nd.hilauncherdev.plugin;

/**
 * 用来传递themeId和themePath两个参数
 */
public class ThemeInfoHolder {

	// 主题id
	private String themeId;

	// apt主题包的路径
	private String themePath;

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	public void setThemePath(String themePath) {
		this.themePath = themePath;
	}
}
