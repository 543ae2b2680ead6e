/*
 * Keeps the clock's Time object, and its drawing, in step with system time broadcasts.
 */
package com.nd.hilauncherdev.widget.analogclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 时间变化(每分钟、改时间、改时区)时重画表针；改时区时先换成新时区
 */
class TimeChangeReceiver extends BroadcastReceiver {
	final AnalogClock clock;

	TimeChangeReceiver(AnalogClock clock) {
		this.clock = clock;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A zone change without a time-zone extra keeps the old zone but still redraws. Nothing at
		// all happens while clock.time is null.
		if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction()) && clock.time != null) {
			String tz = intent.getStringExtra("time-zone");
			if (tz != null)
				clock.time = new android.text.format.Time(tz);
		}
		if (clock.time != null) {
			clock.updateTime();
			clock.invalidate();
		}
	}
}
