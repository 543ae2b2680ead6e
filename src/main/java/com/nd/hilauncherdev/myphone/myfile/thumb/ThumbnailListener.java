/*
 * Callback that receives a loaded thumbnail together with the path it was requested for.
 */
package com.nd.hilauncherdev.myphone.myfile.thumb;

import android.graphics.Bitmap;

/**
 * 监听缩略图加载是否完毕
 *
 */
public interface ThumbnailListener {
	public void onThumbnailLoaded(Bitmap bitmap, String path);
}
