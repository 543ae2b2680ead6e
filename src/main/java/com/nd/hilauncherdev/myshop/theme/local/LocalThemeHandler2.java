/*
 * Handler that turns integer message codes into updates on a LocalThemeTab. Codes 1 and 2 switch
 * the state views, 3 attaches the adapter to the grid view, 4 acts as the install timeout, and 5
 * checks for a pending uninstall. Calls that post to it run on its looper's thread, which is where
 * the tab's views can be touched.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import com.nd.android.pandahome.hd.R;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 本地主题页的消息处理
 * @see {@link com.nd.hilauncherdev.myshop.theme.local.LocalThemeTab}
 */
class LocalThemeHandler2 extends Handler {

	final LocalThemeTab tab;
	/**
	 * Uses the no-argument Handler constructor, so it binds to the looper of the thread that
	 * creates it.
	 */
	LocalThemeHandler2(LocalThemeTab tab){
		this.tab = tab;
	}
	@Override
	public void handleMessage(Message msg) {
	    // Codes other than 1 to 5 match no case and are ignored.
	    switch (msg.what){
	        case 1:
	            tab.updateStateViews(ThemeState.SDCARD_NOEXIST);
	            break;
	        case 2:
	            tab.updateStateViews(ThemeState.LOAD_THEME);
	            break;
	        case 3:
	        	tab.gridView.setAdapter(tab.adapter);
	            break;
	        case 4:
				// A null or already closed confirm dialog makes a late message 4 do nothing,
				// including no toast.
				if(tab.confirmDialog!=null){
					// Message 4 is the install timeout, which closes the waiting dialog.
					if(tab.confirmDialog.isShowing()&&msg.what==4){
						tab.confirmDialog.dismiss();
					Toast.makeText(tab.getContext(), tab.getContext().getString(R.string.myshop_theme_install_failed), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 5:
				// Sent as state 5 by ReloadTask after the themes are loaded again.
				tab.checkPendingUninstall();
				break;
	    }
	}
}
