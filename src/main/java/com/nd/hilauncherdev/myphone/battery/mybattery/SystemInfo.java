/*
 * Handles a tap on a pattern row's radio button by reporting the tap with the pattern id, having
 * PatternManager apply that pattern, then reloading every stored pattern and marking only the one
 * whose id matches as checked. The tapped row's radio button is checked at once, and the adapter
 * takes the fresh list and redraws all rows.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.battery.model.BatteryPattern;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.PatternManager;

import java.util.List;

/**
 * Applies the pattern of a list row when its radio button is tapped, and marks it as the one in
 * use.
 */
class SystemInfo implements View.OnClickListener {

	final PatternListAdapter adapter;

	private final Dispatcher holder;

	private final BatteryPattern pattern;

	SystemInfo(PatternListAdapter adapter, Dispatcher holder, BatteryPattern pattern) {
		this.adapter = adapter;
		this.holder = holder;
		this.pattern = pattern;
	}

	public void onClick(View view) {
		StatisticsReporter.report(adapter.context, 3040913, String.valueOf(pattern.id));
		PatternManager manager = PatternManager.getInstance(adapter.context);
		manager.applyPattern(pattern.id);
		List patterns = manager.getAllPatterns();
		for (Object o : patterns) {
			((BatteryPattern) o).checked = ((BatteryPattern) o).id == pattern.id;
		}
		holder.radioButton.setChecked(true);
		adapter.setPatterns(patterns);
		adapter.notifyDataSetChanged();
	}
}
