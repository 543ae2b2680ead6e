/*
 * Toggles a pattern setting row between value 1 and value 0 when it is clicked, and swaps the
 * arrow image to match.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.myphone.battery.model.PowerSettingItem;

class PatternItemClickListener implements AdapterView.OnItemClickListener
{
	final BatteryPatternActivity activity;

	PatternItemClickListener(BatteryPatternActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView av, View v, int position, long id)
	{
		// The row view must carry a PatternDetailViewHolder tag whose item is a PowerSettingItem, or
		// these casts throw.
		PatternDetailViewHolder vh = (PatternDetailViewHolder) v.getTag();
		PowerSettingItem item = vh.item;
		// Example: value 1 becomes 0 with the pressed arrow, value 0 becomes 1 with the normal
		// arrow, and any other value is left unchanged.
		if (item.value == 1)
		{
			item.value = 0;
			vh.iconView
					.setImageResource(R.drawable.power_app_arrow_pressed);
		} else if (item.value == 0)
		{
			item.value = 1;
			vh.iconView
					.setImageResource(R.drawable.power_app_arrow_normal);
		}
	}
}
