package com.nd.hilauncherdev.datamodel;

import android.content.Context;

import com.nd.hilauncherdev.launcher.Launcher;

/**
 * 程序的全局环境，同ThemeStorage；记住当前的桌面界面
 */
public final class Global extends ThemeStorage {

	private Global() {
	}

	public static void setLauncher(Launcher launcher) {
		setThemeContext(launcher);
	}

	/**
	 * 桌面创建时准备存储目录和文字高度
	 */
	public static void init() {
		createDirectories();
		if (getContext() != null)
			measureTextHeight();
	}

	/**
	 * 桌面是否正在加载工作区
	 */
	public static boolean isLoading() {
		Context context = getThemeContext();
		return context instanceof Launcher && ((Launcher) context).isWorkspaceLoading();
	}
}
