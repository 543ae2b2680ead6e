/*
 * Backs a GridView of themes: it appends pages of ThemeItems and fills each cell with icon, price
 * and title. New items pass through filterNewItems, which uses the owner's extras map as a set of
 * seen ids, so an id seen on an earlier page is dropped. The adapter installs its own
 * ThemeListScrollListener on the grid and loads icons through ImageLoader with a
 * ThemeListImageCallback. configureForType reads the owner's params to set owner.listType.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.theme.FirstLevelType;
import com.nd.hilauncherdev.shop.shop3.theme.RankingSecondType;
import com.nd.hilauncherdev.myshop.theme.model.ThemeListType;
import com.nd.hilauncherdev.shop.shop3.model.ThemeItem;

import java.util.ArrayList;
import java.util.List;

class ThemeListAdapter extends BaseAdapter {
	/**
	 * Ids of the items appendItems accepted, in append order. Ids rejected by filterNewItems never
	 * get here.
	 */
	private final ArrayList loadedIds;

	int currentPage;

	private List items;

	AbsListView.OnScrollListener scrollListener;

	GridView gridView;

	final ThemeShopV2ForThemeList owner;

	ImageLoader imageLoader;

	public ThemeListAdapter(ThemeShopV2ForThemeList owner, GridView gridView) {
		this.loadedIds = new ArrayList();
		this.currentPage = 0;
		this.scrollListener = new ThemeListScrollListener(this);
		this.owner = owner;
		this.gridView = gridView;
		this.imageLoader = new ImageLoader();
		this.items = new ArrayList();
		// AbsListView holds a single scroll listener, so building the adapter replaces any
		// listener already on the grid.
		this.gridView.setOnScrollListener(this.scrollListener);
	}

	/**
	 * Keeps items whose id is not yet a key in owner.extras and records each kept id there as it
	 * goes, so repeats within one list are dropped too: ids a, b, a give a, b.
	 */
	private List filterNewItems(List list) {
		List newList = new ArrayList();

		for (int i = 0; i < list.size(); i++) {
			ThemeItem item = (ThemeItem) list.get(i);
			String id = item.getId();

			if (owner.extras.get(id) == null) {
				owner.extras.put(id, id);
				newList.add(item);
			}
		}

		return newList;
	}

	public ArrayList getLoadedIds() {
		return this.loadedIds;
	}

	public void appendItems(List items) {
		// Filtering runs before both the append and the id record, so items and loadedIds get the
		// same entries in the same order.
		items = filterNewItems(items);
		this.items.addAll(items);
		for (int i = 0; i < items.size(); i++) {
			ThemeItem item = (ThemeItem) items.get(i);
			String id = item.getId();
			this.loadedIds.add(id);
		}
	}

	/**
	 * Looks up the Integer under "type" as a ThemeListType and stores it in owner.listType. A
	 * missing value becomes -1 before the lookup, so a null Integer is never unboxed; the ranking
	 * keys are defaulted the same way.
	 */
	protected void configureForType() {
		Integer type = (Integer) owner.params.get("type");
		ThemeListType listType = ThemeListType.fromValue(type == null ? -1 : type);
		owner.listType = listType;
		switch (listType) {
		case THEMECATAGORY:
			String key = (String) owner.params.get("search_key");
			if (key != null && !"".equals(key)) {
			}
			break;
		case RANKING:
			Integer rt = (Integer) owner.params.get("ranking_theme_first_type");
			FirstLevelType rankType = FirstLevelType.fromValue(rt == null ? -1 : rt);
			Integer st = (Integer) owner.params.get("ranking_theme_second_type");
			RankingSecondType secondType = RankingSecondType.fromValue(st == null ? -1
					: st);
			switch (rankType) {
			case CHARGE: {
				RankingSecondType weekly = RankingSecondType.WEEKLY;
				RankingSecondType monthly = RankingSecondType.MONTHLY;
				RankingSecondType total = RankingSecondType.TOTAL;
				break;
			}
			case FREE: {
				RankingSecondType weekly = RankingSecondType.WEEKLY;
				RankingSecondType monthly = RankingSecondType.MONTHLY;
				RankingSecondType total = RankingSecondType.TOTAL;
				break;
			}
			}
			break;
		}
	}

	public int getCount() {
		return this.items.size();
	}

	public List getItems() {
		return this.items;
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * 列表布局初始化UI的数据
	 * */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ThemeListViewHolder holder = null;
		// Cells are reused. A new one is inflated and tagged with a ThemeListViewHolder only when
		// convertView is null; otherwise the holder is read back from the tag.
		if (view == null) {
			view = this.owner.inflater.inflate(R.layout.theme_shop_v2_theme_listitem, null);
			holder = new ThemeListViewHolder(this.owner, view);
			view.setTag(holder);
		} else {
			holder = (ThemeListViewHolder) view.getTag();
		}

		ThemeItem listItem = (ThemeItem) items.get(position);
		holder.theme = listItem;

		// The icon's tag records the url this cell now shows, because a reused cell changes item
		// with each position.
		holder.icon.setTag(listItem.getIconUrl());
		Drawable d = this.imageLoader.loadDrawable(listItem.getIconUrl(),
				new ThemeListImageCallback(this));
		// When loadDrawable returns null, the cell shows the default icon.
		if (d == null) {
			holder.icon.setImageResource(R.drawable.icon_default_v2);
		} else {
			holder.icon.setImageDrawable(d);
		}
		String price = listItem.getPrice();
		if (listItem.getOriginalPrice() == null) {
			
		}
		String priceStr;
		// Free items show the free label with one price style. Other items put the price into
		// price_format with the other style.
		if (ShopUtils.isFree(price)) {
			priceStr = ShopUtils.getString(R.string.theme_shop_free);
			ShopUtils.setPriceStyle(holder.priceView, false);
		} else {
			priceStr = String.format(ShopUtils.getString(R.string.price_format), price);
			ShopUtils.setPriceStyle(holder.priceView, true);
		}
		holder.priceView.setText(priceStr);

		holder.titleView.setText(listItem.getName());
		return view;
	}
}
