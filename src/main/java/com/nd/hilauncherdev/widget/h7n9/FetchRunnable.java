/*
 * Runs widget.fetchData on a background thread and reports to the handler. A non-empty list is
 * sent with code 90989; anything else sends code -14, which UpdateHandler treats as failure.
 */
package com.nd.hilauncherdev.widget.h7n9;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class FetchRunnable implements Runnable {
	final H7N9Widget widget;
	private final Handler handler;

	FetchRunnable(H7N9Widget widget, Handler h) {
		this.widget = widget;
		handler = h;
	}
	
	public void run() {
		final List data = widget.fetchData();
		Message m = data!=null && data.size()>0?handler.obtainMessage(90989, data):
				handler.obtainMessage(-14);
		handler.sendMessage(m);
	}
	
}
