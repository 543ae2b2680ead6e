/*
 * call returns HttpRequest2.toUrlKey of the owner's current wallpaper url; owner.current and its
 * url must be non-null.
 */
package com.nd.hilauncherdev.myphone.wallpaper;

import com.nd.hilauncherdev.framework.download.HttpRequest2;

import java.util.concurrent.Callable;

class UrlKeyTask implements Callable {
	final WallpaperDownloader owner;

	UrlKeyTask(WallpaperDownloader owner) {
		this.owner = owner;
	}

	public String getUrlKey(){
		return HttpRequest2.toUrlKey(owner.current.url.toString());
	}

	@Override
	public Object call() {
		return getUrlKey();
	}

}
