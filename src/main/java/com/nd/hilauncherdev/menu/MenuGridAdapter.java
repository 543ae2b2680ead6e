package com.nd.hilauncherdev.menu;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleInfo;
import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleViewFactory;

import java.util.List;

/**
 * The <code>Adapter</code> on which the <code>GridView</code> relies to show the
 * information. The <code>Adapter</code> holds a list of the
 * <code>ToggleInfo</code>, which contains the toggle information.
 */
class MenuGridAdapter extends BaseAdapter {
	final RunningAppTopMenu controller;
	private Context context;
	private List items;
	private LayoutInflater inflater;
	/**
	 * -1 means no height measured yet; rows then fill the parent.
	 */
	private int itemHeight = -1;
	
	public MenuGridAdapter(RunningAppTopMenu controller, Context context, List items) {
		this.controller = controller;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}
	
	/**
	 * Tells the <code>MenuGridAdapter</code> what the size of an item in the
	 * <code>GridView</code> will be.
	 * 
	 * @param height
	 *            The height of the grid; each item gets half of it.
	 */
	private void setItemHeight(int height) {
		// Each row takes half of the grid height, so the grid shows two rows; for example 300 px
		// gives 150 px rows.
		this.itemHeight = height / 2;
		notifyDataSetChanged();
	}
	
	static void applyItemHeight(MenuGridAdapter adapter, int height) {
		adapter.setItemHeight(height);
	}
	
	static void applyItems(MenuGridAdapter adapter, List items) {
		adapter.setItems(items);
	}
	
	/**
	 * Tells the <code>MenuGridAdapter</code> which <code>List</code> of items
	 * it should look at when formatting the <code>GridView</code>.
	 * 
	 * @param items
	 *            The <code>List</code> of <code>ToggleInfo</code> to be
	 *            shown.
	 */
	private void setItems(List items) {
		// When the adapter has no list, new items are dropped; otherwise the existing list object
		// is refilled in place, so the list passed in is not kept.
		if (this.items != null) {
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		// No item objects or ids are exposed; clicks read the toggle through the view's holder
		// tag.
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		/** get current toggle's info **/
		ToggleInfo item = (ToggleInfo) items.get(position);
		int state = item.state;
		int iconId = item.iconRes;
		int titleId = item.toggleId;
		MenuItemHolder holder;
		// Recycled views reuse their holder, so every field below must be reset each time.
		if (convertView == null) {
			holder = new MenuItemHolder();
			convertView = inflater.inflate(R.layout.adapter_top_menu_system_switcher_item, null);
			holder.container = (LinearLayout) convertView.findViewById(R.id.switch_item_view);
			holder.icon = (ImageView) convertView.findViewById(R.id.top_menu_switch_icon);
			holder.title = (TextView) convertView.findViewById(R.id.top_menu_switch_text);
			convertView.setTag(holder);
		} else {
			holder = (MenuItemHolder) convertView.getTag();
		}
		// ON toggles get the highlight title color; every other state gets the dark color.
		if (state == ToggleViewFactory.STATE_ON) {
			holder.title.setTextColor(Color.parseColor("#0fa4e6"));
		} else {
			holder.title.setTextColor(Color.parseColor("#272727"));
		}
		holder.container.setBackgroundColor(ColorUtil.parseColor("#f0f0f0"));
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT);
		if (itemHeight != -1) {
			params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, itemHeight);
		}
		convertView.setLayoutParams(params);
		holder.title.setText(context.getString(titleId));
		holder.icon.setImageResource(iconId);
		// Click listeners read the toggle from here, so it must match the current position.
		holder.item = item;
		return convertView;
	}
}
