package com.nd.hilauncherdev.scene.shop;

import java.io.File;
import java.io.FileFilter;

import com.nd.hilauncherdev.kitset.util.StringUtils;

/**
 * Theme package file filter
 */
class AptFileFilter implements FileFilter {
	
	/**
	 * Activity class object
	 */
	final SceneShopMainActivity activity;
	
	AptFileFilter(SceneShopMainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Null files are rejected. Directories are always accepted so that browsing can descend into
	 * them.
	 */
	public boolean accept(File file) {
		if (file != null) {
			if (file.isDirectory())
				return true;
			String name = file.getName();
			// Besides directories, only .apt packages are accepted
			if (name != null && "apt"
					.equalsIgnoreCase(StringUtils.getFileExtension(name)))
				return true;
		}
		return false;
	}
}
