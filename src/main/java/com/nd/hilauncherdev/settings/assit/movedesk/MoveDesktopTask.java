/*
 * Background task for moveItem: initializes the data source and posts 10001, which leads to
 * onLayoutLoaded, or -10000 if initialization throws.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.os.AsyncTask;
import android.util.Log;

public class MoveDesktopTask extends AsyncTask{
	final MoveDeskManager manager;
	
	protected MoveDesktopTask(MoveDeskManager manager){
		this.manager = manager;
	}
	
	protected Void doInBackground(Void... params) {
		try{
			manager.callback.initialize();
			manager.handler.sendEmptyMessage(10001);
		}catch(Exception ex){
			Log.e("com.nd.hilauncherdev","move desktop failed:", ex);
			manager.handler.sendEmptyMessage(-10000);
		}
		return null;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// The raw AsyncTask calls this bridge, which forwards to the typed method above.
		return doInBackground((Void[]) params);
	}
}
