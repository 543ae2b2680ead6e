/*
 * Debounces changes to the observed city content: each change cancels any pending refresh and
 * queues a new one 300 ms later with refresh type 3 in arg1, so a burst of changes yields one
 * widget update.
 */
package com.nd.weather.widget.PandaHome;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

final class CityObserver extends ContentObserver {
	final PandaWidgetView owner;
	public CityObserver(PandaWidgetView view, Handler handler) {
		super(handler);
		owner = view;
	}

	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Log.d(PandaWidgetView.TAG, "onChange");
		owner.mHandler.removeMessages(PandaWidgetHandler.REF_ACAPTION_JUST_MIG);
		owner.mHandler.sendMessageDelayed(owner.mHandler.obtainMessage(PandaWidgetHandler.REF_ACAPTION_JUST_MIG,
				3, 0), 300);
	}

}
