/*
 * Backs the daily recommendation list, where each row is one day's DailyRecommendData holding up
 * to four themes. addRow appends a day and records its theme ids in one flat list. getView binds
 * the day title, the first theme as a large cover with an action button, and up to three further
 * thumbnails through the owner's bindItem. The scroll listener it installs tracks the last visible
 * row so DailyRecommendScrollListener can request the previous day when the end is reached.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.db.DownTaskStore;
import com.nd.hilauncherdev.shop.shop3.model.ThemeInfo;

import java.util.ArrayList;
import java.util.List;

public class DailyRecommendAdapter extends BaseAdapter {

	/* load images */
	private ImageLoader imageLoader;

	/* list view */
	private ListView listView;

	/**
	 * Index of the last visible row, written by DailyRecommendScrollListener.onScroll and read
	 * when scrolling stops.
	 */
	int lastVisiblePosition = 0;

	final ThemeShopV2ForDailyRecomment owner;

	private List rows = new ArrayList();

	/**
	 * Ids of every theme across all rows in row order, passed with each slot's flat index to
	 * bindItem.
	 */
	private final ArrayList themeIds = new ArrayList();

	AbsListView.OnScrollListener scrollListener = new DailyRecommendScrollListener(this);

	public DailyRecommendAdapter(
			ThemeShopV2ForDailyRecomment currentView,
			ListView listView) {
		owner = currentView;
		this.listView = listView;
		this.imageLoader = new ImageLoader();
		this.listView.setOnScrollListener(scrollListener);
	}

	public void addRow(DailyRecommendData row) {
		rows.add(row);
		for (int j = 0; j < row.items.size(); j++) {
			// themeIds index equals the item count of earlier rows plus slot; bindItem passes
			// firstIndex(position) + slot.
			themeIds.add(((ThemeInfo) row.items.get(j)).getId());
		}
	}

	/**
	 * Counts the themes in rows before position, giving the flat index of that row's first theme;
	 * with row sizes 4, 3 and 4, row 2 starts at 4 + 3 = 7.
	 */
	private int firstIndex(int position) {
		int n = 0;
		for (int i = 0; i < position; i++)
			n += ((DailyRecommendData) rows.get(i)).items.size();
		return n;
	}

	/**
	 * INVISIBLE rather than GONE keeps the slot's space in the row layout.
	 */
	private static void showSlot(boolean shown, View thumb, View name, View author) {
		int v = shown ? View.VISIBLE : View.INVISIBLE;
		thumb.setVisibility(v);
		name.setVisibility(v);
		author.setVisibility(v);
	}

	/**
	 * Matches the row whose description equals themeId, ignoring case; getView sets each
	 * description to the row's first theme id when it binds the row. State 1 marks it selected,
	 * states 2 and 5 clear it, and other states change nothing.
	 */
	public void updateButtonState(String themeId, String itemId, int state) {
		if (themeId == null)
			return;
		DailyRecommendData data = null;
		for (int j = 0; j < rows.size(); j++) {
			DailyRecommendData dailyData = (DailyRecommendData) rows.get(j);
			if (themeId.equalsIgnoreCase(dailyData.getDescription())) {
				data = dailyData;
				break;
			}
		}
		if (data != null) {
			switch (state) {
				case 1:
					data.setSelected(true);
					owner.adapter.notifyDataSetChanged();
					break;
				case 5:
				case 2:
					data.setSelected(false);
					owner.adapter.notifyDataSetChanged();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DailyRecommendHolder holder;
		if (convertView == null) {
			convertView = owner.inflater.inflate(R.layout.dailylist_item, null);
			holder = new DailyRecommendHolder(owner, convertView);
			convertView.setTag(holder);
		} else
			holder = (DailyRecommendHolder) convertView.getTag();

		DailyRecommendData data = (DailyRecommendData) rows.get(position);
		int base = firstIndex(position);
		holder.bindDateTitle(data.name);
		if (data.items.size() > 0) {
			ThemeInfo themeInfo = (ThemeInfo) data.items.get(0);
			data.setDescription(themeInfo.getId());

			// The cover loads the thumbnail URL with "_118x178" removed.
			String imageUrl = themeInfo.getThumbUrl().replaceAll("_118x178", "");
			owner.bindItem(imageUrl, holder.coverView, listView, imageLoader,
					themeIds, base, "", themeInfo, holder.nameView,
					holder.authorView);
			// Later setText calls win: a free or chargeFlag "0" label first, then the using label
			// if selected, then the modify label if the theme is ready locally.
			if (ShopUtils.isFree(themeInfo.getPrice()))
				holder.actionButton.setText(R.string.themeshop_button_free);
			else if ("0".equals(themeInfo.getChargeFlag()))
				holder.actionButton.setText(R.string.themeshop_download);
			holder.actionButton.setBackgroundResource(R.drawable.button2_selector);

			if (data.isSelected())
				holder.actionButton.setText(R.string.themeshop_using_this_theme);
			holder.themePath = DownTaskStore.getInstance(owner.context).getReadyThemeId(
					themeInfo.getId());
			if (holder.themePath != null)
				holder.actionButton.setText(R.string.themeshop_modify_theme);

			String author = holder.themePath;
			String name = themeInfo.getId();
			String downloadUrl = themeInfo.getDownloadUrl();
			// The label is read after all overrides and handed to the click listener with the
			// theme, its ready path as author, its id as name and its download URL.
			String actionText = holder.actionButton.getText().toString();
			holder.actionButton.setOnClickListener(new DailyRecommendClickListener(
					this, author, themeInfo, name, downloadUrl, actionText));
		}
		// Rows with fewer than four themes hide the unused recycled slots.
		showSlot(data.items.size() > 1, holder.thumb2View, holder.name2View, holder.author2View);
		showSlot(data.items.size() > 2, holder.thumb3View, holder.name3View, holder.author3View);
		showSlot(data.items.size() > 3, holder.thumb4View, holder.name4View, holder.author4View);
		if (data.items.size() > 1) {
			ThemeInfo themeInfo = (ThemeInfo) data.items.get(1);
			owner.bindItem(themeInfo.getThumbUrl(), holder.thumb2View, listView, imageLoader,
					themeIds, base + 1, "", themeInfo, holder.name2View, holder.author2View);
		}
		if (data.items.size() > 2) {
			ThemeInfo themeInfo = (ThemeInfo) data.items.get(2);
			owner.bindItem(themeInfo.getThumbUrl(), holder.thumb3View, listView, imageLoader,
					themeIds, base + 2, "", themeInfo, holder.name3View, holder.author3View);
		}
		if (data.items.size() > 3) {
			ThemeInfo themeInfo = (ThemeInfo) data.items.get(3);
			owner.bindItem(themeInfo.getThumbUrl(), holder.thumb4View, listView, imageLoader,
					themeIds, base + 3, "", themeInfo, holder.name4View, holder.author4View);
		}
		return convertView;
	}
}
