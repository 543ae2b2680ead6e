/*
 * Confirms uninstalling a theme from the grid and picks the route by theme type. Type 0 themes are
 * removed entirely by a ThemeUninstallTask on another thread. Any other type is stored as the
 * grid's pendingTheme and handed to the system uninstall screen by its id as a package name. Type
 * 2 themes also have their files deleted before that screen opens.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.data.ThemeInfo;

/**
 * 卸载主题响应
 */
class ThemeUninstallClickListener implements DialogInterface.OnClickListener {
	final LocalThemeGrid grid;
	private final ThemeInfo theme;
	ThemeUninstallClickListener(LocalThemeGrid grid, ThemeInfo theme) {
		this.grid = grid;
		this.theme = theme;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	int type = theme.type;
		
	if (type == 0) {
		// 在子线程中处理
		ThreadUtils.execute(new ThemeUninstallTask(this, theme));
		return;
	}
	
	// Set for every type except 0, before the uninstall screen starts.
	grid.pendingTheme = theme;
	if (type == 2) {
		// 还需要删除主题文件
		ThemeFileUtil.deleteThemeFiles(theme.id);
	}
	
	// 提示卸载
	Uri packageUri = Uri.fromParts("package", theme.id, null);
	Intent it = new Intent(Intent.ACTION_DELETE, packageUri);
	// NEW_TASK lets startActivity work even when the grid's context is not an Activity.
	it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	grid.context.startActivity(it);
	}
}
