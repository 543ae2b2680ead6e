/*
 * Shows H7N9Entry items as four-column rows: the province, then the diagnostic, death and cure
 * counts. setItems swaps in the whole list and notifies the ListView. getView reuses rows through
 * a ViewHolder stored as the row's tag and reads the theme text color again on every bind, so a
 * notifyDataSetChanged after a theme change recolors the rows already shown.
 */
package com.nd.hilauncherdev.widget.h7n9;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

class EntryAdapter extends BaseAdapter {
	final H7N9Widget widget;
	private List items = new ArrayList();
	
	public EntryAdapter(H7N9Widget h7n9Widget) {
		widget = h7n9Widget;
	}
	
	private void ensureList(){
		// setItems accepts null; this turns it into an empty list so getCount returns 0.
		if(items==null) items = new ArrayList();
	}
	
	public void setItems(List list){
		items = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		ensureList();
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		ensureList();
		return position>items.size()?null:items.get(position);
	}

	@Override
	public long getItemId(int position) {
		ensureList();
		// Row ids come from parsing the entry's string id as a long; a non-numeric id throws
		// NumberFormatException.
		return position>items.size()?-1L:Long.parseLong( ( (H7N9Entry) items.get(position) ).id );
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle, so the layout is inflated once and
		// its four column views are cached in the tag.
		if(convertView==null){
			holder = new ViewHolder(widget);
			convertView = View.inflate(widget.getContext(), R.layout.plugin_h7n9_item_layout, null);
			holder.firstColumnView = (TextView) convertView.findViewById(R.id.h7n9_item_fisrt_tv);
			holder.secondColumnView = (TextView) convertView.findViewById(R.id.h7n9_item_second_tv);
			holder.thirdColumnView = (TextView) convertView.findViewById(R.id.h7n9_item_thrid_tv);
			holder.fourthColumnView = (TextView) convertView.findViewById(R.id.h7n9_item_fourth_tv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// getView skips ensureList and relies on the ListView asking only for positions below
		// getCount.
		final H7N9Entry entry = (H7N9Entry) items.get(position);
		holder.entry = entry;
		holder.firstColumnView.setText(entry.province);
		holder.secondColumnView.setText(Integer.toString(entry.diagnostic));
		holder.thirdColumnView.setText(Integer.toString(entry.death));
		holder.fourthColumnView.setText(Integer.toString(entry.cure));
		holder.firstColumnView.setTextColor	( ColorUtil.parseColor( ThemeManager.getThemeText("panda_widget_text_color") ) );
		holder.secondColumnView.setTextColor	( ColorUtil.parseColor( ThemeManager.getThemeText("panda_widget_text_color") ) );
		holder.thirdColumnView.setTextColor	( ColorUtil.parseColor( ThemeManager.getThemeText("panda_widget_text_color") ) );
		holder.fourthColumnView.setTextColor	( ColorUtil.parseColor( ThemeManager.getThemeText("panda_widget_text_color") ) );
		return convertView;
	}
	
}
