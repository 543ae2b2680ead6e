/*
 * Feeds CleanLockActivity's app list: each row shows a CleanLockItem's icon and label. Its check
 * box is checked when the package name is a key in the activity's appInfoMap. Rows reuse their
 * views through a CleanLockViewHolder kept as the view tag. Each bind attaches a new
 * CleanLockItemClickListener that toggles that map entry.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 任务管理程序列表adapter
 *
 */
class CleanLockAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List items;
    final CleanLockActivity activity;
    
	public CleanLockAdapter(CleanLockActivity activity,
			Context context, List list) {

		this.activity = activity;

		items = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	/**
	 * 获取项目
	 */
	@Override
	public Object getItem(int position) {
		// Items are not exposed through this method; getView reads the list directly.
		return null;
	}

	/**
	 * 项目Id
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CleanLockViewHolder holder;

		// Child views are inflated and looked up only for a new row; a recycled row takes its
		// holder back from the tag.
		if (convertView == null) {
			holder = new CleanLockViewHolder(this);
			convertView = inflater.inflate(
					R.layout.cleanlock_list_item, null);

			holder.iconView = (ImageView) convertView.findViewById(R.id.cleanlock_icon_item);
			holder.labelView = (TextView) convertView
					.findViewById(R.id.cleanlock_label_item);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cleanlock_checkbox_item);

			convertView.setTag(holder);
		} else {
			holder = (CleanLockViewHolder) convertView.getTag();
		}

		// The list is raw, so every element must be a CleanLockItem or this cast throws.
		final CleanLockItem item = (CleanLockItem) items
				.get(position);

		holder.iconView.setBackgroundDrawable(item.icon);
		holder.labelView.setText(item.label);
		// The check state is read from the map rather than the view, so a recycled row shows the
		// state of the item it now holds.
		holder.checkBox.setChecked(this.activity.appInfoMap
				.containsKey(item.packageName));

		// The listener is replaced on every bind, so a recycled row toggles the item it now shows.
		convertView
				.setOnClickListener(new CleanLockItemClickListener(this, item, holder));

		return convertView;
	}
}
