/*
 * Tab-side twin of ThemeUninstallTask, run on another thread by ThemeUninstallListener. It deletes
 * the download record, the cached record and the files of the theme, then broadcasts the deletion.
 * Finally it posts ThemeRemoveRunnable to the tab's handler.
 */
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
	
	@Override
	public void run() {
		// 移除下载记录
	    ThemeDownloadStore.getInstance(listener.tab.getContext()).removeByNewThemeId(theme.id);

        // 清除主题相关缓存
        ThemeFileUtil.removeThemeRecord(listener.tab.getContext(), theme.id);

        // 删除主题文件
        ThemeFileUtil.deleteThemeFiles(theme.id);

        OnlineThemeOperateAssit.broadcastThemeDelete(theme.id);
        // The list update goes through the handler because this task runs off the thread that owns
        // the views.
        listener. tab.handler.post(new ThemeRemoveRunnable(this,theme));

	}
	
}
