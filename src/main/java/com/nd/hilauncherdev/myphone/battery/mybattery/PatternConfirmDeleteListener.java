/*
 * Runs on the dialog's confirm button for one pattern and works through PatternManager in a fixed
 * order. It cancels the alarms of the pattern's rules, deletes those rules and then the pattern,
 * sends two broadcasts and reloads the adapter.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.DialogInterface;

import com.nd.hilauncherdev.myphone.battery.model.BatteryPattern;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.PatternManager;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.RepeatSchedule;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.TimeSwitchScheduler;

import java.util.Iterator;

/**
 * Deletes the pattern of a list row once confirmed, with the timed switches that use it, and
 * shows the list again.
 */
class PatternConfirmDeleteListener implements DialogInterface.OnClickListener {

	final PatternListAdapter adapter;

	private final BatteryPattern pattern;

	PatternConfirmDeleteListener(PatternListAdapter adapter, BatteryPattern pattern) {
		this.adapter = adapter;
		this.pattern = pattern;
	}

	public void onClick(DialogInterface dialog, int which) {
		PatternManager manager = PatternManager.getInstance(adapter.context);
		// Alarms are cancelled while the rules can still be read, because each PendingIntent to
		// cancel is rebuilt from a rule.
		Iterator iterator = manager.getTimeRulesByPattern(pattern.id).iterator();
		while (iterator.hasNext()) {
			TimeSwitchScheduler.cancel(adapter.context, (RepeatSchedule) iterator.next());
		}
		manager.deleteTimeRulesByPattern(pattern.id);
		manager.deletePatternById(pattern.id);
		manager.sendBroadcastAction("com.mybattery.SD_DATA_CHANGE");
		manager.sendBroadcastAction("com.mybattery.TIME_SWITCH_DATA_CHANGE");
		// Reloads the whole list from storage instead of removing one row, and the adapter is told
		// to redraw.
		adapter.setPatterns(manager.getAllPatterns());
		adapter.notifyDataSetChanged();
	}
}
