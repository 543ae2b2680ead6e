/*
 * Thread that fetches a share image at most once.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.hilauncherdev.shop.ShopUtils;

import java.io.File;

/**
 * 把主题的预览图下载到分享用的文件; 已有时不再下载
 */
class ShareImageThread extends Thread {

	final ThemeDetailHandler handler;

	private final String path;

	private final String url;

	ShareImageThread(ThemeDetailHandler handler, String path, String url) {
		this.handler = handler;
		this.path = path;
		this.url = url;
	}

	@Override
	public void run() {
		// An empty url or an existing file skips the download; the download's result is not
		// checked.
		if (url.length() > 0 && !new File(path).exists())
			ShopUtils.downloadFile(url, path);
	}
}
