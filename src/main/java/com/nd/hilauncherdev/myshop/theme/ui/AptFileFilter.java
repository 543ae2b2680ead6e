/*
 * File selector filter that shows folders and theme package files with the apt extension.
 */
package com.nd.hilauncherdev.myshop.theme.ui;

import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.io.File;
import java.io.FileFilter;

class AptFileFilter implements FileFilter {
	final ThemeTabFragment fragment;

	AptFileFilter(ThemeTabFragment _fragment) {
		fragment = _fragment;
	}

	/**
	 * <p>
	 * 过滤主题包文件
	 *
	 *
	 */
	@Override
	public boolean accept(File file) {
		if (file == null)
			return false;
		// Directories pass so the user can browse into them. Other files pass only when their
		// extension is "apt" in any letter case, as in "Blue.APT".
		if (file.isDirectory()) {
			return true;
		} else {
			String fileName = file.getName();
			if (fileName != null && "apt".equalsIgnoreCase(StringUtils.getFileExtension(fileName))) {
				return true;
			} else {
				return false;
			}
		}
	}
}
