/*
 * Attached to a slider in a PatternDetailAdapter row. It writes the slider position into the
 * item's value and refreshes holder.valueView with item.getDisplayValue, using the adapter's
 * context, so the row shows the value that will be saved.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.widget.SeekBar;

import com.nd.hilauncherdev.myphone.battery.model.PowerSettingItem;

/**
 * Keeps the level of a slider setting (brightness, screen timeout, ring volume) as it is moved,
 * and shows it in the row.
 */
class EventWithParamsTask implements SeekBar.OnSeekBarChangeListener {

	final PatternDetailAdapter adapter;

	private final PowerSettingItem item;

	private final PatternDetailViewHolder holder;

	EventWithParamsTask(PatternDetailAdapter adapter, PowerSettingItem item, PatternDetailViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only drags by the user change the item. Progress set by code, such as when a row is
		// bound, arrives with fromUser false and is ignored.
		if (fromUser) {
			item.value = progress;
			holder.valueView.setText(item.getDisplayValue(adapter.context));
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
