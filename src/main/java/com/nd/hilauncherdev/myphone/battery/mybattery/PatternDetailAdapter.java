/*
 * Lists the PowerSettingItem entries of the pattern shown in BatteryPatternActivity, one row per
 * setting. When the pattern is editable, types 1, 2 and 3 show a seek bar wired to an
 * EventWithParamsTask, and every other type shows an on/off image. When the pattern is not
 * editable, each row only shows the item's display value. Row views are reused through a
 * PatternDetailViewHolder kept in the view tag.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.battery.model.PowerSettingItem;

import java.util.ArrayList;

class PatternDetailAdapter extends BaseAdapter {
	
	final BatteryPatternActivity activity;

	Context context;
	
	private LayoutInflater inflater;
	
	private ArrayList details;

	public PatternDetailAdapter(BatteryPatternActivity activity, Context context, ArrayList details) {
		super();
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.details = details;
	}

	public int getCount() {
		return details.size();
	}

	public Object getItem(int position) {
		return details.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PowerSettingItem item = (PowerSettingItem) details.get(position);
		Log.d("PatternDeatilActivity", "detailId: " + item.type);
		PatternDetailViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pattern_detail_item, null);
			holder = new PatternDetailViewHolder(activity);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.seekBar = (SeekBar) convertView.findViewById(R.id.seekBar);
			holder.valueView = (TextView) convertView.findViewById(R.id.value);
			holder.toggleView = (ImageView) convertView.findViewById(R.id.toggle);
			convertView.setTag(holder);
		} else {
			holder = (PatternDetailViewHolder) convertView.getTag();
		}
		
		// Editable patterns get an interactive control. A new EventWithParamsTask is made on every
		// bind, so it acts on this row's item and holder and not on the item a recycled row showed
		// before.
		if(activity.pattern.editable) {
			
			// 创建辅助类
			EventWithParamsTask listener = new EventWithParamsTask(this, item, holder);
			if ((item.type == 1) || (item.type == 2) || (item.type == 3)) {
				
				if(item.type == 1) {
					// The maximum is set before the progress because setProgress clamps to the
					// current maximum. A recycled row left at max 6 would otherwise turn a type 3
					// value of 50 into 6.
					holder.seekBar.setMax(10);
				} else if(item.type == 2) {
					holder.seekBar.setMax(6);
				} else if(item.type == 3) {
					holder.seekBar.setMax(100);
				}
				
				holder.seekBar.setProgress(item.value);
				holder.valueView.setText(item.getDisplayValue(this.context));
				holder.seekBar.setOnSeekBarChangeListener(listener);
	
				// Clears any compound drawables on the value text, so a slider row shows only the
				// text.
				holder.valueView.setCompoundDrawables(null, null, null, null);
				
				holder.seekBar.setVisibility(View.VISIBLE);
				holder.toggleView.setVisibility(View.GONE);
			} else {
				holder.valueView.setText("");
				holder.toggleView.setVisibility(View.VISIBLE);
				holder.seekBar.setVisibility(View.GONE);
				
				if (item.value == 1) {
					holder.toggleView.setImageResource(R.drawable.checkbox_on_icon);
				} else if (item.value == 0) {
					holder.toggleView.setImageResource(R.drawable.checkbox_off_icon);
				}
			}
		} else {
			String valueString = item.getDisplayValue(this.context);
			holder.valueView.setText(valueString);
			holder.toggleView.setVisibility(View.GONE);
		}
		
		// The icon comes from item.iconRes, a drawable resource id.
		holder.iconView.setImageResource(item.iconRes);
		holder.titleView.setText(item.title);
		// Stores the bound item on the holder, so code that gets the holder from the row can reach
		// the item the row now shows.
		holder.item = item;
		return convertView;
	}
}
