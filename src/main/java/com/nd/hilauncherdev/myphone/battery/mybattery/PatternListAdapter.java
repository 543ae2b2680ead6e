/*
 * Shows battery patterns in two groups: those with checked set come first, then the rest, and each
 * group keeps the order in which setPatterns received it. List positions index the first group,
 * then continue into the second. Each row gets a section header where a group starts, a radio
 * image for the checked state, the pattern name with a time estimate from EstimatorFacade, and
 * click listeners for edit, delete and the radio button. Row views are reused through a Dispatcher
 * holder kept in the view tag.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.myphone.battery.estimate.TimeEstimator;
import com.nd.hilauncherdev.myphone.battery.model.BatteryPattern;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PatternListAdapter extends BaseAdapter {

	Context context;

	private LayoutInflater inflater;
	
	private List enabledPatterns = new ArrayList();
	private List disabledPatterns = new ArrayList();
	private com.nd.hilauncherdev.myphone.battery.estimate.EstimatorFacade resolver;

	public PatternListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		resolver = new com.nd.hilauncherdev.myphone.battery.estimate.EstimatorFacade(new TimeEstimator(context));
	}
	
	/**
	 * Positions below the enabled count index the enabled list, and later positions are shifted
	 * down by that count. With 2 enabled and 3 disabled patterns, position 3 gives disabled item
	 * 1.
	 */
	private BatteryPattern getPatternAt(int pos) {
		if(pos < enabledPatterns.size()) {
			return (BatteryPattern) enabledPatterns.get(pos);
		} else {
			return (BatteryPattern) disabledPatterns.get(pos - enabledPatterns.size());
		}
	}

	/**
	 * Shows a confirmation dialog that names the pattern; the deletion itself is left to
	 * PatternConfirmDeleteListener.
	 */
	final void confirmDelete(Dispatcher holder, BatteryPattern item) {
		
		Dialog dialog = 
			ViewFactory.createSimpleDialog(
				this.context,
				this.context.getString(R.string.battery_tip_title),
				String.format(this.context.getString(R.string.battery_pattern_delete_message), item.locName),
				new PatternConfirmDeleteListener(this, item));
		dialog.show();
	}

	/**
	 * Rebuilds both groups in one pass over the given list. The adapter does not call
	 * notifyDataSetChanged here.
	 */
	public void setPatterns(List patterns) {
		enabledPatterns.clear();
		disabledPatterns.clear();
		Iterator it = patterns.iterator();
		while(it.hasNext()) {
			BatteryPattern pattern = (BatteryPattern) it.next();
			if(pattern.checked) {
				enabledPatterns.add(pattern);
			} else {
				disabledPatterns.add(pattern);
			}
		}
	}
	
	public int getCount() {
		return enabledPatterns.size() + disabledPatterns.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Dispatcher holder = null;
		if (convertView == null) {
			holder = new Dispatcher(this);
			convertView = inflater.inflate(R.layout.pattern_item, null);
			holder.headerView = (TextView) convertView.findViewById(R.id.header);
			holder.radioButton = (RadioButton) convertView.findViewById(R.id.radio);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.treatyText);
			holder.editIcon = (ImageView) convertView.findViewById(R.id.editIcon);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.deleteIcon);
			holder.editView = convertView.findViewById(R.id.itemEdit);
			holder.toggleView = convertView.findViewById(R.id.itemDelete);
			convertView.setTag(holder);
		} else {
			holder = (Dispatcher) convertView.getTag();
		}
		BatteryPattern item = getPatternAt(position);
		// With no enabled patterns, position 0 equals the enabled count, so the first row gets the
		// second header and not the first.
		if(position == 0 && enabledPatterns.size() > 0) {
			// 处于开启情形下的第一项--显示标题
			holder.headerView.setVisibility(View.VISIBLE);
			holder.headerView.setText(R.string.battery_model_in_use);
		} else if(position == enabledPatterns.size()) {
			// 处于关闭情形下的第一项--显示标题
			holder.headerView.setVisibility(View.VISIBLE);
			holder.headerView.setText(R.string.battery_model_enable);
		} else {
			// 其他情况--隐藏标题
			holder.headerView.setVisibility(View.GONE);
		}
		if(item.checked) {
			holder.radioButton.setButtonDrawable(R.drawable.radio_button_checked);
		} else {
			holder.radioButton.setButtonDrawable(R.drawable.radio_button);
		}
		
		// Elements 0 and 1 of the split are written side by side before the hour unit, and
		// elements 2 and 3 before the minute unit. So {0, 3, 4, 5} reads "03" + hour + "45" +
		// minute.
		int [] splitTime = BatteryUtils.splitHoursMinutes(resolver.estimateTimeForMode(item));
		String timeText = splitTime[0]+""+splitTime[1]+context.getString(R.string.battery_hour)+splitTime[2]+""+splitTime[3]+context.getString(R.string.battery_minute);
		holder.titleView.setText(item.locName+"("+timeText+")");
		holder.descriptionView.setText(item.extra);
		// Listeners are created on every bind because rows are recycled; replacing them keeps each
		// click tied to the item the row now shows.
		holder.editView.setOnClickListener(new PatternEditClickListener(this, item));
		holder.toggleView.setOnClickListener(new PatternToggleClickListener(this, item, holder));
		holder.radioButton.setOnClickListener(new SystemInfo(this, holder, item));
		
		return convertView;
	}
}
