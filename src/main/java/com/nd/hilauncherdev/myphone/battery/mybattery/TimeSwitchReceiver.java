package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.myphone.battery.model.BatteryPattern;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.PatternManager;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.RepeatSchedule;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.SettingsPrefs;

import java.util.Calendar;

/**
 * 时间广播接收器广播接收器
 *
 */
public class TimeSwitchReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		boolean replaceYellow = intent.getBooleanExtra("time_flag", false);
		int id = intent.getIntExtra("time_id", 0);

		RepeatSchedule repeatSchedule = PatternManager.getInstance(context)
				.getTimeRule(id);
		if (repeatSchedule == null) {
			return;
		}

		BatteryPattern next = PatternManager.getInstance(context).getPattern(
				repeatSchedule.count);
		BatteryPattern prev = PatternManager.getInstance(context).getPattern(
				repeatSchedule.index);

		if (next == null || prev == null) {
			return;
		}

		long lastTime = SettingsPrefs.getInstance(context).getLong(
				"TimeSwitchReceiverTime", 0);
		long currentTime = System.currentTimeMillis();
		SettingsPrefs.getInstance(context).putLong(
				"TimeSwitchReceiverTime", currentTime);
		if (currentTime - lastTime <= 20 * 1000) {
			if (repeatSchedule.pattern.equals("0000000") && !replaceYellow) {
				PatternManager.getInstance(context).setTimeRuleOpen(false, id);
				PatternManager.getInstance(context).sendBroadcastAction(
						"com.mybattery.TIME_SWITCH_DATA_CHANGE");
			}
			return;
		}

		if (repeatSchedule.pattern.equals("0000000")) {
			PatternManager
					.getInstance(context)
					.applyPattern(
							replaceYellow ? repeatSchedule.count
									: repeatSchedule.index);
			if (!replaceYellow) {
				PatternManager.getInstance(context)
						.setTimeRuleOpen(false, id);
				PatternManager.getInstance(context).sendBroadcastAction(
						"com.mybattery.TIME_SWITCH_DATA_CHANGE");
			}
			return;
		}

		int index = getDayIndex();
		char[] arr = repeatSchedule.pattern.toCharArray();
		if (index < arr.length && (arr[index] == '1' || arr[index] == '\u0001')) {
			PatternManager
					.getInstance(context)
					.applyPattern(
							replaceYellow ? repeatSchedule.count
									: repeatSchedule.index);
		}
	}

	/**
	 * 获取今天是本星期的第几天
	 */
	private int getDayIndex() {
		int result = 0;

		Calendar calendar = Calendar.getInstance();
		result = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (result < 0) {
			result = 0;
		}
		return result;
	}

}
