/*
 * Specializes AsyncImageLoader for pattern preview images by overriding its cache-directory and
 * log-tag hooks.
 */
package com.nd.hilauncherdev.myshop.pattern.helper;

import com.nd.hilauncherdev.kitset.util.AsyncImageLoader;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myshop.theme.ThemeConstants;

/**
 * 应用皮肤图片异步加载器
 *
 */
public class PatternImageLoader extends AsyncImageLoader {

	@Override
	protected String getCacheDirectory() {
		
        String CACHE_DIR = ThemeConstants.imgCacheDir + "/";
        // The theme image cache directory is created on demand each time its path is requested.
        if (!FileUtil.fileExists(CACHE_DIR))
            FileUtil.createDir(CACHE_DIR);
        
		return CACHE_DIR;
	}

	@Override
	protected String getLogTag() {
		return "PatternAsyncImageLoaderEx";
	}
	
}
