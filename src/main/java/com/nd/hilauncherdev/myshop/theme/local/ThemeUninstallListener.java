/*
 * Tab-side twin of ThemeUninstallClickListener. Type 0 themes are deleted by a ThemeUninstallTask2
 * on another thread. Other types are kept in tab.pendingTheme and sent to the system uninstall
 * screen as a package URI, and type 2 themes lose their files first.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.data.ThemeInfo;

/**
 * 主题删除
 */
class ThemeUninstallListener implements DialogInterface.OnClickListener {
	final LocalThemeTab tab;
	private final ThemeInfo theme;
	ThemeUninstallListener(LocalThemeTab tab, ThemeInfo theme){
	    this.tab = tab;
	    this.theme = theme;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	  int type = theme.type;
	        if (type == 0) {
	            ThreadUtils.execute(new ThemeUninstallTask2(this, theme));
	            return;
	        }
	        // Set for every type except 0, before the uninstall screen starts.
	        tab.pendingTheme = theme;
	        if (type == 2) {
	            // 还需要删除主题文件
	            ThemeFileUtil.deleteThemeFiles(theme.id);
	        }
	        // 提示卸载
	        Uri packageUri = Uri.fromParts("package", theme.id, null);
	        // The theme id serves as the package name, so an id a.b gives the URI package:a.b.
	        Intent it = new Intent(Intent.ACTION_DELETE, packageUri);
	        // NEW_TASK lets startActivity work even when the tab's context is not an Activity.
	        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        tab.getContext().startActivity(it);
	}
}
