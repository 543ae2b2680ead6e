/*
 * Feeds a ListView in which each row shows two local wallpapers side by side. appendItems drops
 * items whose id is already recorded in listView.extras, adds the rest to items and their ids to
 * itemKeys in the same order, and stores the list in listView.dataSource.items. getView takes
 * items 2*position and 2*position+1 for the left and right cells and passes each to
 * listView.bindItem with a shared AsyncImageLoader. The scroll listener registered in the
 * constructor tracks lastVisibleIndex so that the next page is loaded at the end. clear must run
 * before a full reload, or filterNewItems would reject every reloaded id.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.myphone.mytheme.remote.AsyncImageLoader;
import com.nd.hilauncherdev.myphone.mywallpaper.model.WallpaperItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类描述：壁纸本地列表适配器 
 */
class LocalWallpaperAdapter extends BaseAdapter {

	/**
	 * Owning view whose extras, dataSource, inflater and bindItem this adapter uses.
	 */
	final WallPaperLocalListView listView;

	/**
	 * WallpaperItem2 entries in order of arrival; a row at position p shows entries 2p and 2p+1.
	 */
	private final List items = new ArrayList();

	/**
	 * Ids parallel to items: index i here is the id of items index i, and the whole list is passed
	 * to bindItem.
	 */
	private final ArrayList itemKeys = new ArrayList();

	private ListView gridView;

	private AsyncImageLoader themeHelper;

	/**
	 * Written by LocalWallpaperScrollListener.onScroll and read by its onScrollStateChanged to
	 * detect that the end of the list has been reached.
	 */
	int lastVisibleIndex = 0;

	AbsListView.OnScrollListener scrollListener = new LocalWallpaperScrollListener(this);

	public LocalWallpaperAdapter(WallPaperLocalListView pListView, ListView pGridView) {
		super();
		this.listView = pListView;
		this.gridView = pGridView;
		themeHelper = new AsyncImageLoader();
		pGridView.setOnScrollListener(scrollListener);
	}

	/**
	 * 过滤新添加进来的元素
	 */
	private List filterNewItems(List pItems) {
		ArrayList newItems = new ArrayList();
		for (int i = 0; i < pItems.size(); i++) {
			WallpaperItem2 item = (WallpaperItem2) pItems.get(i);
			String extraKey = item.id;
			// extras acts as a set of ids seen, and the first occurrence wins; a duplicate inside
			// one batch is also dropped. For example, ids [a, b, a] with empty extras give
			// newItems [a, b].
			if (listView.extras.get(extraKey) == null) {
				listView.extras.put(extraKey, extraKey);
				newItems.add(item);
			}
		}
		return newItems;
	}

	public void clear() {
		this.items.clear(); // 清空老数据
		this.itemKeys.clear();
		// Emptying extras is what lets the same ids pass filterNewItems again after a reload.
		this.listView.extras.clear();
	}

	public void appendItems(List pItems) {
		List newItems = filterNewItems(pItems); // 过滤新添加进来的元素
		this.items.addAll(newItems); // 添加新数据
		for (int i = 0; i < newItems.size(); i++) {
			WallpaperItem2 item = (WallpaperItem2) newItems.get(i);
			itemKeys.add((item.id));
		}
		// Assigns the same list object, so dataSource.items reflects every later append.
		listView.dataSource.items = this.items; // 保存元素列表
	}

	public int getCount() {
		if (items.size() == 0) {
			return 0;
		}
		// Rows = ceil(n / 2): for example, 5 items give 2 + 1 = 3 rows, the last holding one item.
		return items.size() / 2 + items.size() % 2;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * 加载更多数据
	 */
	protected void onLoadMore() {
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (listView.headBand != null && !listView.headBand.isHeaderLoaded()) {
			items.size();
		}

		LocalWallpaperItemHolder holder;
		// A row view is inflated only when none is recycled; its holder is created once and kept
		// as the view's tag.
		if (convertView == null) {
			convertView = listView.inflater.inflate(R.layout.mywallpaper_theme_list_item, null);
			holder = new LocalWallpaperItemHolder(listView, convertView);
			convertView.setTag(holder);
		} else {
			holder = (LocalWallpaperItemHolder) convertView.getTag();
		}

		// Cell sizes are set again on each bind. For example, a screen width of 1080 gives
		// layoutWidth 540 and height (int)(540 / 1.2f) = 450, and the equal weights split the row
		// in half.
		int layoutWidth = ScreenMetrics.getScreenWidth(listView.getContext()) / 2;
		LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) holder.leftLayout.getLayoutParams();
		rlp.weight = layoutWidth;
		rlp.height = (int) (layoutWidth / 1.2f);
		holder.leftLayout.setLayoutParams(rlp);

		LinearLayout.LayoutParams rrlp = (LinearLayout.LayoutParams) holder.rightLayout.getLayoutParams();
		rrlp.weight = layoutWidth;
		rrlp.height = (int) (layoutWidth / 1.2f);
		holder.rightLayout.setLayoutParams(rrlp);

		// The left cell has an item while 2*position <= size-1. For example, with 5 items, row 2
		// gets index 4 on the left, and index 5 does not exist, so the right cell is hidden.
		if ((items.size() - 1) >= (position * 2)) {
			holder.leftImage.setVisibility(View.VISIBLE);
			holder.leftCheck.setVisibility(View.VISIBLE);
			holder.leftText.setVisibility(View.VISIBLE);
			holder.leftItem = (WallpaperItem2) items.get((position * 2));
			// Local items are bound by thumbnailPath, not by image URLs.
			String wallpaperImageURLs = holder.leftItem.thumbnailPath;

			// bindItem receives the absolute item index, not the row position.
			listView.bindItem(//
					holder.leftCheck, //
					holder.leftText, //
					holder.leftImage, //
					wallpaperImageURLs, //
					gridView, //
					themeHelper, //
					holder.leftItem.id, //
					itemKeys, //
					(position * 2));

		} else {
			// INVISIBLE, not GONE, keeps the empty cell's space so the lone left cell stays at
			// half width.
			holder.leftImage.setVisibility(View.INVISIBLE);
			holder.leftCheck.setVisibility(View.INVISIBLE);
			holder.leftText.setVisibility(View.INVISIBLE);
		}

		if ((items.size() - 1) >= (position * 2 + 1)) {
			holder.rightImage.setVisibility(View.VISIBLE);
			holder.rightCheck.setVisibility(View.VISIBLE);
			holder.rightText.setVisibility(View.VISIBLE);
			holder.rightItem = (WallpaperItem2) items.get((position * 2 + 1));
			String wallpaperImageURLs = holder.rightItem.thumbnailPath;

			listView.bindItem(//
					holder.rightCheck, //
					holder.rightText, //
					holder.rightImage, //
					wallpaperImageURLs, //
					gridView, //
					themeHelper, //
					holder.rightItem.id, //
					itemKeys, //
					(position * 2 + 1));

		} else {
			holder.rightImage.setVisibility(View.INVISIBLE);
			holder.rightCheck.setVisibility(View.INVISIBLE);
			holder.rightText.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
