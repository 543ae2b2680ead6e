/*
 * Feeds the list dialog's rows from a list of CityItem, showing each name with a selected or
 * unselected radio icon. Rows are recycled through a ViewHolder stored in the view tag. Each bind
 * attaches a fresh ItemClickListener, which reports the clicked item and closes the dialog.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

import java.util.List;

class SelectAdapter extends BaseAdapter {
	List items;

	public SelectAdapter(SimpleListDialog dialog,Context context, 
			List items,
			SelectionCallback searchCallback){
		this.dialog = dialog;
		this.selectionCallback = searchCallback;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	private LayoutInflater inflater;
	final SimpleListDialog dialog;
	private final SelectionCallback selectionCallback;

	@Override
	public int getCount() {
		// A null list shows no rows instead of failing.
		return items == null ? 0 : items.size(); 
	}

	@Override
	public Object getItem(int position) {
		// getView reads rows straight from items instead of going through this method.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.net_traffic_simple_dialog_item,
					null);
			holder.description = (TextView) convertView
					.findViewById(R.id.dialog_select_item_desc);
			holder.selectIcon = (ImageView) convertView
					.findViewById(R.id.dialog_select_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each element must be a CityItem, or the cast fails.
		CityItem item = (CityItem) items.get(position);
		
		holder.description.setText(item.name);
		
		if (item.selected) {
			holder.selectIcon.setImageResource(R.drawable.myphone_radiobtn_selected);
		}else{
			holder.selectIcon.setImageResource(R.drawable.myphone_radiobtn_unselected);
		}
		
		// A new listener is set on every bind so that a recycled row reports its current item, not
		// the one it first showed.
		convertView.setOnClickListener(new ItemClickListener(this,selectionCallback,item));

		return convertView;
	}

}
