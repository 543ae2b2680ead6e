/*
 * Loads one page of widgets for a single category tab on a background thread. The constructor
 * resolves the category ID from activity.categories at the tab index. run fetches the page using
 * that tab's page index and the shared page size, appends items that are not installed to the
 * tab's list, and queues an ImageDownloadTask for every preview that is not yet cached. Results go
 * to refreshHandler with what set to the tab index; arg1 is 100 on failure and 0 on success.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.net.Uri;
import android.os.Message;
import android.util.Log;

import com.nd.hilauncherdev.drawer.item.IconCacheConfig;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.widget.shop.data.WidgetItem;
import com.nd.hilauncherdev.widget.shop.data.WidgetPageData;
import com.nd.hilauncherdev.widget.shop.data.WidgetShopApi;

import java.io.File;

/**
 * 拉取网络图片列表的线程，根据分类ID和页号拉取一页的网络列表，并下载网络列表中每个图片的本地缩略图
 */
class WidgetResultLoader extends Thread {

	final WidgetShopActivity activity;
	int index;
	/**
	 * Stays null if the categories list or its entry is null or the ID is empty; run then returns
	 * without sending any message, so the tab gets no refresh.
	 */
	String widgetKey;

	public WidgetResultLoader(WidgetShopActivity activity, int index) {
		this.activity = activity;
		this.index = index;
		if (activity.categories != null && activity.categories.get(index) != null &&
			activity.categories.get(index).getCateId() != null &&
			!activity.categories.get(index).getCateId().equals("")) {
			this.widgetKey = activity.categories.get(index).getCateId();
		}
	}

	@Override
	public void run() {
		if (this.widgetKey == null || this.widgetKey.equals("")) {
			return;
		}
		WidgetPageData widgetResult = new WidgetPageData();
		try {
			// The page number comes from this tab's entry in pageIndexes; the loader itself never
			// advances it.
			widgetResult = WidgetShopApi.fetchWidgetPage(this.widgetKey,
					activity.pageIndexes[index],
					activity.pageSize);
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = index;
			msg.arg1 = 100;
			activity.refreshHandler.sendMessage(msg); //通知网络异常
			Log.e(activity.logTag, "WidgetShopApi get widgetResult wrong no network");
			return;
		}

		// A missing or empty page is reported with the same what/arg1 pair as a network exception,
		// so the handler cannot tell the two apart.
		if (widgetResult == null || widgetResult.getItems() == null || widgetResult.getItems().size() <= 0) {
			Message msg = new Message();
			msg.what = index;
			msg.arg1 = 100;
			activity.refreshHandler.sendMessage(msg); //通知加载失败
            Log.v("WidgetShopActivity", "ERR widgetResult..");
            return;
		}
		//有网络列表，遍历网络列表，下载每个图片的本地缩略图
		activity.finishedFlags[index] = widgetResult.getPageInfo().atLastPage;
		for (int i = 0; i < widgetResult.getItems().size(); ++i) {
			WidgetItem widgetItem = widgetResult.getItems().get(i);
			// Installed widgets are skipped; for example, a page of 10 with 3 installed adds 7
			// items.
			if (!activity.isInstalled(widgetItem.getIdentifier())) {
				activity.itemLists.get(index).add(widgetItem);
				// This is the same name that ImageDownloadTask saves under, so an image cached on
				// an earlier load gets its URI set at once without downloading.
				final String filePath = IconCacheConfig.cacheDir + widgetItem.getIdentifier() + ".png";
                FileUtil.createDir(IconCacheConfig.cacheDir);
                File f = new File(filePath);
                if (!f.exists()) {
                    ThreadUtils.runInBackground(new ImageDownloadTask(this, widgetItem, filePath));
                } else {
                    widgetItem.setUri(Uri.parse(filePath));
                }
			}
		}

		// This is the running size of the tab's list across all loaded pages, not this page's
		// count; for example, 20 earlier items plus 7 new gives 27.
		activity.loadedCounts[index] = activity.itemLists.get(index).size();
		activity.refreshHandler.sendEmptyMessage(index);
	}
}
