/*
 * Does the work for each MissedCallObserver change: schedules a call log check, reads the missed
 * call count, and broadcasts an application hint with that count only when it differs from the
 * observer's lastCount.
 */
package com.nd.hilauncherdev.plugin;

import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.privatezone.receiver.PhoneStatReceiver;

class MissedCallUpdater implements Runnable {
	final MissedCallObserver observer;
	
	MissedCallUpdater(MissedCallObserver observer) {
		this.observer = observer;
	}

	@Override
	public void run() {
		Log.d("MissedCallContentObserver", "onChange...");
    	
		PhoneStatReceiver.scheduleCallLogCheck(observer.context, observer.handler);
		
		int count = CallLogCounter.getMissedCallCount(observer.context);

		// lastCount starts at -1, so the first count read, such as 0, is always broadcast.
		if (count != observer.lastCount) {
			observer.lastCount = count;
			
			Intent intent = new Intent("hilauncherdev.application.hint");
			intent.putExtra("apphinttype", "apphinttypephone");
			intent.putExtra("apphintcount", count);
			observer.context.sendBroadcast(intent);
	    	
		}
	}
}
