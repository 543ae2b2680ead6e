package com.nd.hilauncherdev.myshop.theme.local;

import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.data.ThemeInfo;
import com.nd.hilauncherdev.theme.receiver.OnlineThemeOperateAssit;
import com.nd.hilauncherdev.webconnect.downloadmanage.db.theme.ThemeDownloadStore;

/**
 * 卸载主题
 */
class ThemeUninstallTask2 implements Runnable {
	final ThemeUninstallListener listener;
	private final ThemeInfo theme;
	ThemeUninstallTask2(ThemeUninstallListener listener, ThemeInfo theme){
		this.listener = listener;
		this.theme = theme;
	}
	
	/**
	 * Runs off the UI thread. The download record, cache and files go first, then the broadcast,
	 * then the list update is posted to the tab handler.
	 */
	@Override
	public void run() {
		// 移除下载记录
	    ThemeDownloadStore.getInstance(listener.tab.mContext).removeByNewThemeId(theme.packageName);

        // 清除主题相关缓存
        ThemeFileUtil.clearThemeCache(listener.tab.mContext, theme.packageName);

        // 删除主题文件
        ThemeFileUtil.deleteThemeFiles(theme.packageName);

        OnlineThemeOperateAssit.broadcastThemeDelete(theme.packageName);
        listener. tab.handler.post(new ThemeRemoveRunnable(this,theme));

	}
	
}
