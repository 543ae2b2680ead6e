/*
 * Backs the schedule list with RepeatSchedule entries set through setItems; getCount is 0 until
 * then. Each row shows the start time and date joined by "~", the schedule's display text and
 * name, and a checkbox background for its enabled state. The start area opens the schedule for
 * editing, and the delete area turns it on or off; both listeners are made fresh on every bind.
 * Row views are reused through a TimeSwitchViewHolder kept in the view tag.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.battery.mybattery.db.RepeatSchedule;

import java.util.List;

/**
 * 描述： 定时开关列表适配器
 */
public class TimeSwitchListAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	private List items;
	
	public TimeSwitchListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	public void setItems(List items) {
		this.items = items;
	}
	
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TimeSwitchViewHolder holder = null;
		
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.schedule_list_item, null);
			holder = new TimeSwitchViewHolder(this);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox);
			holder.titleView = (TextView)convertView.findViewById(R.id.title);
			holder.timeView = (TextView)convertView.findViewById(R.id.time);
			holder.detailView = (TextView)convertView.findViewById(R.id.detail);
			holder.startView = convertView.findViewById(R.id.start);
			holder.deleteView = convertView.findViewById(R.id.icon_delete);
			
			convertView.setTag(holder);
		} else {
			holder = (TimeSwitchViewHolder)convertView.getTag();
		}
		RepeatSchedule schedule = (RepeatSchedule)items.get(position);
		
		holder.titleView.setText(schedule.startTime + "~" + schedule.date);
		holder.timeView.setText(schedule.getDisplayText(context));
		holder.detailView.setText(schedule.name);
		if(schedule.enabled) {
			// Only the checkbox's background image reflects the state; its checked property is
			// left as it was.
			holder.checkBox.setBackgroundResource(R.drawable.checkbox_on_icon);
		} else {
			holder.checkBox.setBackgroundResource(R.drawable.checkbox_off_icon);
		}
		
		holder.startView.setOnClickListener(new TimeSwitchItemClickListener(this, schedule));
		
		// The delete view carries the toggle listener, so tapping it switches the schedule's
		// enabled state and does not remove the schedule.
		holder.deleteView.setOnClickListener(new TimeSwitchToggleClickListener(this, schedule));
		
		return convertView;
	}

}
