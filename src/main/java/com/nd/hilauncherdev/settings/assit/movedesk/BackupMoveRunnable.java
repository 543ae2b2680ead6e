/*
 * Worker for moveDesktopWithBackup: optionally backs up the default data, then has the data source
 * clear the old desktop. It posts 10003 on success, or -10000 when there is no data source or any
 * step throws.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.util.Log;

import com.nd.hilauncherdev.settings.assit.ResetUtil;

class BackupMoveRunnable implements Runnable{
	final MoveDeskManager manager;
	private final boolean isChecked;
	
	BackupMoveRunnable(MoveDeskManager manager, boolean isChecked){
		this.manager = manager;
		this.isChecked = isChecked;
	}
	
	public void run() {
		if(manager.callback == null){
 		   manager.handler.sendEmptyMessage(-10000);
 		   return ;
 	   	}
		
		try{
			// A backup failure is logged and stops the clear below.
			if (isChecked) {
				// 备份数据
				ResetUtil.backupDefaultData(manager.context);
			}
		}catch(Exception ex){
			Log.w("com.nd.hilauncherdev","desktop back up failed!",ex);
			manager.handler.sendEmptyMessage(-10000);
			return ;
		}
		
		try{
			manager.callback.clear();
			// 10003 makes the handler apply the data source and call onMoveFinished.
			manager.handler.sendEmptyMessage(10003);
		}catch(Exception ex){
			Log.e("com.nd.hilauncherdev", "desktop move failed!", ex);
			manager.handler.sendEmptyMessage(-10000);
		}
	}
}
