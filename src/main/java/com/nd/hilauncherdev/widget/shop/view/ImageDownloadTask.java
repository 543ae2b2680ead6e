/*
 * Downloads the preview image of one widget item into the icon cache directory, saving it as the
 * item's identifier plus ".png". It is queued by WidgetResultLoader only when that file is
 * missing. On success it points the item's URI at the cached path and posts the loader's category
 * index to the activity's retryHandler, so that tab can redraw.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.net.Uri;

import com.nd.hilauncherdev.drawer.item.IconCacheConfig;
import com.nd.hilauncherdev.myphone.mywallpaper.util.WallPaperStorage;
import com.nd.hilauncherdev.widget.shop.data.WidgetItem;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 图片下载任务，将网络图片下载成缩略图，下载完成后通知界面刷新列表中相应的项
 */
class ImageDownloadTask implements Runnable {

	final WidgetResultLoader loader;
	private final WidgetItem widgetItem;
	private final String filePath;

	ImageDownloadTask(WidgetResultLoader loader, WidgetItem widgetItem, String filePath) {
		this.loader = loader;
        this.widgetItem = widgetItem;
        this.filePath = filePath;
	}

	@Override
    public void run() {
        try {
            // 把URL的图片另存到本地，文件名就是资源应用的IDENTIFIER_
            URL url = new URL(widgetItem.getPreview());
            if (url != null && WallPaperStorage.saveUrlToFile(url, widgetItem.getIdentifier() + ".png",
                    IconCacheConfig.cacheDir)) {
                // The URI is set only after a successful save, so a failed download leaves the
                // item without a local image path.
                widgetItem.setUri(Uri.parse(filePath));
                loader.activity.retryHandler.sendEmptyMessage(loader.index);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
