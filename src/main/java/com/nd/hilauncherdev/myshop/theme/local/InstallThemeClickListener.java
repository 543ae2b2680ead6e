/*
 * Click handler that installs a theme from the path held in key and then asks the theme list to
 * refresh.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.theme.ThemeManager;

/**
 * 主题安装
 */
class InstallThemeClickListener implements View.OnClickListener {
	final LocalThemeGrid grid;
	private final Object key;
	InstallThemeClickListener(LocalThemeGrid grid, Object key){
		this.grid = grid;
		this.key = key;
	}
	@Override
	public void onClick(View v) {
		// Message 4 is queued before installing, so it still fires 30000 ms later even if the
		// install is slow.
		grid.handler.sendEmptyMessageDelayed(4, 30000);
		String downloadAptfilePath = key.toString();
		// Only keys ending in apt are installed here; a failed install posts the failure dialog
		// and skips the refresh.
		if(key.toString().endsWith("apt")){	//如果安装不成功
			if(ThemeManager.installAptTheme(downloadAptfilePath) == null){
				grid.handler.post(new InstallFailedDialogTask(this));
				return;
			}
		}
		// ThemeListReceiver handles this action by cancelling the timeout and reloading the grid.
		grid.context.sendBroadcast(new Intent("nd.panda.theme.list.refresh"));
	}
	}
