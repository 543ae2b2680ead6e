/*
 * Lets a plugin service ask the host LoaderService to stop itself with message code 0. Because a
 * null obj is dropped first, a stop request must carry some non-null obj to take effect.
 */
package com.nd.hilauncherdev.dynamic.clientloader;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class LoaderServiceHandler extends Handler {
	
	final LoaderService service;
	LoaderServiceHandler(LoaderService service){
	   this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(msg.obj==null){
			return ;
		}
		switch (msg.what) {
		case 0:
			Log.e("asd","SS serverHandler STOP_SERVICE");
			this.service.stopSelf();
			break;

		default:
			Log.e("asd","SS serverHandler handleMessage() default");
			break;
		}
	}
}
