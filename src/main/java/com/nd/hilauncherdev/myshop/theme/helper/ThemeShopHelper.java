/*
 * Makes sure the directories that theme shop code writes into exist.
 */
package com.nd.hilauncherdev.myshop.theme.helper;

import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.myshop.theme.ThemeConstants;

import java.io.File;

/**
 * 主题超市辅助类
 * 
 *
 */
public class ThemeShopHelper {
	/**
	 * 检测所有主题相关创建需要目录
	 */
	public static void createThemeDirs() {
		// Order matters here: mkdir creates only the last path segment. The shop directory is
		// therefore made before the image cache folder inside it.
		createDir(PandaPaths.SHOP_DIR);
		createDir(PandaPaths.THEME_PACKAGE_DIR);
		createDir(ThemeConstants.imgCacheDir);
	}

	/**
	 * 创建空目录
	 * 
	 * @param path
	 *            创建路径
	 */
	public static void createDir(String path) {
		try {
			File file = new File(path);
			// An existing directory is left alone, so repeated calls do no harm.
			if (!file.isDirectory()) {
				file.mkdir();
			}
		} catch (Exception e) {
			Logger.errorWithThrowable("ThemeShopHelper", "create dir if need error-->", e);
		}
	}
}
