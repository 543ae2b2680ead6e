/*
 * Both schedule methods compute the next start and end moments from the rule's "HH:mm" texts and
 * give AlarmManager one PendingIntent per edge, keyed by the rule's id. cancel rebuilds the same
 * two intents so that AlarmManager can match and drop them. The no-argument schedule re-arms every
 * open rule without storing windows, while saving from TimeSwitchActivity passes true to store a
 * one-shot window.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.db;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.myphone.battery.mybattery.TimeSwitchReceiver;
import com.nd.hilauncherdev.myphone.util.timepicker.TimePickerUtils;

import java.util.Calendar;
import java.util.Iterator;

/**
 * Sets and cancels the alarms of the timed switches. Each rule has two alarms that wake
 * TimeSwitchReceiver: at its start time ("time_flag" true, the start pattern is applied) and at its
 * end time ("time_flag" false, the end pattern is applied). A repeating rule rings every day and
 * the receiver checks the weekday; a one-shot rule (repeat "0000000") rings once.
 */
public class TimeSwitchScheduler {

	/**
	 * Sets the alarms of every open rule again, as after a reboot.
	 */
	public static void schedule(Context context) {
		// The list is raw, so each element is cast to RepeatSchedule.
		Iterator it = PatternManager.getInstance(context).getOpenTimeRules().iterator();
		while (it.hasNext()) {
			schedule(context, (RepeatSchedule) it.next(), false);
		}
	}

	/**
	 * Sets the start and end alarms of the rule. With recordWindow, a one-shot rule stores its
	 * window as "start~end" in milliseconds, so that it is closed once the end has passed.
	 */
	public static void schedule(Context context, RepeatSchedule rule, boolean recordWindow) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		long start = nextTime(rule.startTime);
		long end = nextTime(rule.date);
		boolean once = "0000000".equals(rule.pattern);
		if (once) {
			// Both times fall within a day from now, so an end at or before the start moves a day
			// later. At 23:30, a 23:00-07:00 rule gets its start tomorrow at 23:00 and its end the
			// day after at 07:00.
			if (end <= start) {
				end += AlarmManager.INTERVAL_DAY;
			}
			alarmManager.set(AlarmManager.RTC_WAKEUP, start, buildIntent(context, rule.level, true));
			alarmManager.set(AlarmManager.RTC_WAKEUP, end, buildIntent(context, rule.level, false));
			if (recordWindow) {
				// The window is stored as both millisecond times joined by '~', under the rule's
				// id.
				PatternManager.getInstance(context).updateOpenExtra(start + "~" + end, rule.level);
			}
		} else {
			// Repeating alarms fire every day from the first moment, and the weekday mask is not
			// checked here.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, start, AlarmManager.INTERVAL_DAY,
					buildIntent(context, rule.level, true));
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, end, AlarmManager.INTERVAL_DAY,
					buildIntent(context, rule.level, false));
		}
	}

	public static void cancel(Context context, RepeatSchedule rule) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(buildIntent(context, rule.level, true));
		alarmManager.cancel(buildIntent(context, rule.level, false));
	}

	private static PendingIntent buildIntent(Context context, int id, boolean start) {
		Intent intent = new Intent(context, TimeSwitchReceiver.class);
		intent.putExtra("time_id", id);
		intent.putExtra("time_flag", start);
		// Request codes keep the two alarms apart: id 5 gives 10 for the start and 11 for the end.
		// FLAG_UPDATE_CURRENT lets a later call replace the extras of an existing intent with the
		// same code.
		return PendingIntent.getBroadcast(context, id * 2 + (start ? 0 : 1), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * The next moment, from now, at the "HH:mm" time: today if still to come, else tomorrow.
	 */
	private static long nextTime(String time) {
		int[] hourMinute = TimePickerUtils.parseTime(time);
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hourMinute[0]);
		calendar.set(Calendar.MINUTE, hourMinute[1]);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// A time equal to now counts as passed, so at exactly 07:00, "07:00" gives tomorrow at
		// 07:00.
		if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		return calendar.getTimeInMillis();
	}
}
