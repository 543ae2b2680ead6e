/*
 * Shows a toast on this handler's thread for messages whose what is 0, taking the Context from obj
 * and the string resource id from arg1; other codes fall through to the base Handler.
 */
package com.nd.hilauncherdev.kitset.systemtoggler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.kitset.util.ToastNotifier;

class ToastHandler extends Handler {
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				ToastNotifier.showToast((Context)msg.obj,msg.arg1);
					break;
		}
		super.handleMessage(msg);
	}
}
