/*
 * Lists SelectableItems, each with an icon, a title and a check box. The adapter owns checkedCount
 * and totalCount, and the click listeners it attaches read and change these counts. Once
 * checkedCount equals totalCount, unselected rows are drawn without a check box or any click
 * handling until something is deselected.
 */
package com.nd.hilauncherdev.framework.selection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.SelectionListener;

import java.util.List;

public class SelectableListAdapter extends ArrayAdapter {
	
	/**
	 * The maximum number of items that may be checked at once.
	 */
	int totalCount;
	int checkedCount = 0;
	Context context;

	private LayoutInflater inflater;
	
	SelectionListener listener;
	
	public SelectableListAdapter(int totalCount, Context context, List objects) {
		super(context, -1, objects);
		this.totalCount = totalCount;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, so each row gets new listeners bound to its
		// current item.
		ViewHolder holder = new ViewHolder(this);
		View rowView = inflater.inflate(R.layout.framework_selection_list_item, null);
		holder.title = (TextView) rowView.findViewById(R.id.framework_select_list_item_text);
		holder.checkBox = (CheckBox) rowView.findViewById(R.id.framework_select_list_item_cb);
		holder.icon = (ImageView)rowView.findViewById(R.id.framework_select_list_item_img);
		rowView.setTag(holder);
		SelectableItem item = (SelectableItem)getItem(position);
		
		// 已选满时隐藏未选中项的勾选框
		if (checkedCount == totalCount && !item.selected) {
			// Hidden rows get no listeners, so tapping them does nothing while the limit holds.
			holder.checkBox.setVisibility(View.INVISIBLE);
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(item.selected);
			// Example: with totalCount 2 and checkedCount 2, only the two selected rows reach this
			// branch.
			holder.checkBox.setOnClickListener(new CheckBoxClickListener(this, item));
			rowView.setOnClickListener(new RowClickListener(this, item, holder));
		}
		holder.title.setText(item.app.title);
		holder.icon.setImageBitmap(item.app.icon);
		return rowView;
	}

}
