/*
 * List adapter over ResolveInfo entries in which each row shows the activity's icon and label,
 * loaded through the package manager. Rows are inflated once and then reused. Each row keeps a
 * ShortcutViewHolder in its tag, so its child views are not looked up again. The item id is simply
 * the position.
 */
package com.nd.hilauncherdev.launcher.edit;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 快捷方式的adapter
 * 
 */
class ShortcutAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;
	private PackageManager packageManager;
	final PickShortcutActivity activity;

	public ShortcutAdapter(PickShortcutActivity activity, Context context, List items) {
		this.activity = activity;
		this.items = items;
		inflater = LayoutInflater.from(context);
		packageManager = context.getPackageManager();
	}// end constructor

	public int getCount() {
		return items.size();
	}// end getCount

	public Object getItem(int position) {
		return items.get(position);
	}// end getItem

	public long getItemId(int position) {
		return position;
	}// end getIemId

	public View getView(int position, View convertView, ViewGroup parent) {
		ShortcutViewHolder holder;
		// Only a new row is inflated and has its views looked up; a recycled row already carries
		// its holder in the tag.
		if (convertView == null) {
			holder = new ShortcutViewHolder(activity);
			// Passing parent with attachToRoot false gives the row layout params from the parent
			// without adding the row to the parent twice.
			convertView = inflater.inflate(R.layout.pick_shortcut_row, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.pick_shortcut_icon);
			holder.label = (TextView) convertView.findViewById(R.id.pick_shortcut_title);
			convertView.setTag(holder);
		} else {
			holder = (ShortcutViewHolder) convertView.getTag();
		}// end if
		ResolveInfo info = (ResolveInfo) items.get(position);
		// The icon and label are loaded on every bind, including for reused rows, so a recycled
		// row never keeps the previous entry's data.
		holder.icon.setImageDrawable(info.activityInfo.loadIcon(packageManager));
		holder.label.setText(info.activityInfo.loadLabel(packageManager).toString());
		return convertView;
	}// end getView

}// end class
