/*
 * Runs the uninstall of a type 0 theme off the UI thread for ThemeUninstallClickListener. It
 * removes the download record, the cached theme record and the theme files, then broadcasts the
 * deletion. Only after that does it post ThemeRemoveNotifier to the grid's handler, so the
 * adapter's list changes on that handler's thread.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.data.ThemeInfo;
import com.nd.hilauncherdev.theme.receiver.OnlineThemeOperateAssit;
import com.nd.hilauncherdev.webconnect.downloadmanage.db.theme.ThemeDownloadStore;

/**
 * 卸载主题任务
 *ThemeUninstallClickListener.onClick->ThemeUninstallTask.run
 */
class ThemeUninstallTask implements Runnable{
	final ThemeUninstallClickListener listener;
	private final ThemeInfo theme;
	ThemeUninstallTask(ThemeUninstallClickListener listener, ThemeInfo theme) {
		this.listener = listener;
		this.theme = theme;
	}
	@Override
	public void run() {
		// 移除下载记录
		ThemeDownloadStore.getInstance(listener.grid.context).removeByNewThemeId(theme.id);
		
		// 清除主题相关缓存
		ThemeFileUtil.removeThemeRecord(listener.grid.context, theme.id);
		
		// 删除主题文件
		ThemeFileUtil.deleteThemeFiles(theme.id);
		
		OnlineThemeOperateAssit.broadcastThemeDelete(theme.id);
		
		// Posted last, so the grid drops the theme only after its record, files and broadcast are
		// done.
		listener.grid.handler.post(new ThemeRemoveNotifier(this, theme));
	}
	
}
