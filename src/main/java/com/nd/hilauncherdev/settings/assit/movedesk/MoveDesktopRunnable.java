/*
 * Worker for moveDesktop: gives the data source the chosen target screen and posts 10002, which
 * leads to onCellsLoaded. It posts -10000 when there is no data source or the call throws.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.util.Log;

class MoveDesktopRunnable implements Runnable{
	final MoveDeskManager manager;
	
	MoveDesktopRunnable(MoveDeskManager manager){
		this.manager = manager;
	}
	
	public void run() {
		if(manager.callback == null){
 		   manager.handler.sendEmptyMessage(-10000);
 		   return;
 	   	}
		
		try{
			manager.callback.setCurrentScreen(manager.targetScreen);
			manager.handler.sendEmptyMessage(10002);
		}catch(Exception ex){
			Log.e("com.nd.hilauncherdev", "desktop move failed!", ex);
			manager.handler.sendEmptyMessage(-10000);
		}
	}
}
