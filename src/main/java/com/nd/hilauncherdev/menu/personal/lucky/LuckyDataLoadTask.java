package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.android.pandahome.hd.R;

import com.nd.hilauncherdev.kitset.util.ResourceDownloader;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

import java.io.File;

/**
 * Background data load task executed in a background thread.
 * <p>
 * 后台线程执行的数据加载任务
 */
class LuckyDataLoadTask implements Runnable{
	final LuckyLoadDataActivity activity;

	LuckyDataLoadTask(LuckyLoadDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!TelephoneUtil.isNetworkAvailable(activity.context)) {
			activity.handler.sendEmptyMessage(1);
			return;
		}
		int localVersion = CircleSpStore.getInstance(activity.context).getInt("lucky_source_version", 1);
		// Fall back to version 1 when the local source is missing
		// 本地资源不存在时从版本1开始
		File dataDir = new File(ResourceDownloader.baseDir + "lucky_source");
		if (!dataDir.exists()) {
			localVersion = 1;
		}
		int[] dataResult = ResourceDownloader.getInstance(activity.context).download(1, localVersion, "lucky_source");
		// Result codes 0 and 9 both count as success
		// 结果码0和9都视为成功
		if (dataResult[0] == 0 || dataResult[0] == 9) {
			CircleSpStore.getInstance(activity.context).putInt("lucky_source_version", dataResult[1]);
			if (!activity.destroyed) {
				activity.openMain(activity.getString(R.string.hilauncher_lucky_load_success));
			}
		} else {
			activity.handler.sendEmptyMessage(2);
		}
	}
}
