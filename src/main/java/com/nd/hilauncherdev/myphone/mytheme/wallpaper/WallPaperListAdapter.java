/*
 * Feeds a ListView in which each row shows two online wallpaper thumbnails loaded from iconUrl.
 * appendItems drops ids already recorded in listView.extras, appends the rest to items and their
 * ids to itemKeys in the same order, and stores the list in listView.dataSource.items. getView
 * binds items 2*position and 2*position+1 through listView.bindItem with a shared
 * AsyncImageLoader. WallPaperListScrollListener, registered in the constructor, records the last
 * visible row and starts the next page load.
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
 * 类描述：壁纸在线列表适配器 
 */
class WallPaperListAdapter extends BaseAdapter {

	final WallPaperListView listView;

	// 网络数据
	private final List items = new ArrayList();

	/**
	 * Ids parallel to items: index i is the id of items index i, and the list is passed whole to
	 * bindItem.
	 */
	private final ArrayList itemKeys = new ArrayList();

	private ListView listView2;

	private AsyncImageLoader themeHelper;

	/**
	 * Written by WallPaperListScrollListener.onScroll and compared there with the last row index.
	 */
	int lastVisibleIndex = 0;

	/**
	 * Created before the constructor body runs, then registered on listView2.
	 */
	AbsListView.OnScrollListener scrollListener = new WallPaperListScrollListener(this);

	public WallPaperListAdapter(WallPaperListView pListView, ListView listView2) {
		super();
		this.listView = pListView;
		this.listView2 = listView2;
		themeHelper = new AsyncImageLoader();
		listView2.setOnScrollListener(scrollListener);
	}

	/**
	 * 过滤新添加进来的元素
	 */
	private List filterNewItems(List pItems) {
		ArrayList newItems = new ArrayList();
		for (int i = 0; i < pItems.size(); i++) {
			WallpaperItem2 item = (WallpaperItem2) pItems.get(i);
			String extraKey = item.id;
			// The first occurrence of an id wins, and duplicates within one batch are dropped as
			// well. For example, [a, b, a] with empty extras gives [a, b].
			if (listView.extras.get(extraKey) == null) {
				listView.extras.put(extraKey, extraKey);
				newItems.add(item);
			}
		}
		return newItems;
	}

	public void appendItems(List pItems) {
		List newItems = filterNewItems(pItems); // 过滤新添加进来的元素
		this.items.addAll(newItems); // 添加新数据
		for (int i = 0; i < newItems.size(); i++) {
			WallpaperItem2 item = (WallpaperItem2) newItems.get(i);
			itemKeys.add((item.id));
		}
		// Assigns the same list object, so later appends show through dataSource.items.
		listView.dataSource.items = this.items; // 保存元素列表
	}

	/**
	 * Each row shows two items, and an odd last item gets a row of its own: 7 items give 4 rows,
	 * the last holding only the seventh.
	 */
	public int getCount() {
		if (items.size() == 0) {
			return 0;
		}
		return (items.size() + 1) / 2;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (listView.headBand != null && !listView.headBand.isHeaderLoaded()) {
			items.size();
		}

		ThemeListItemHolder holder;
		if (convertView == null) {
			convertView = listView.inflater.inflate(R.layout.mywallpaper_theme_list_item, null);
			holder = new ThemeListItemHolder(listView, convertView);

			// Sizes are set only when a row is inflated; recycled rows keep them. For example, a
			// screen width of 720 gives layoutWidth 360 and height (int)(360 / 1.2f) = 300.
			int layoutWidth = ScreenMetrics.getScreenWidth(listView.getContext()) / 2;
			LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) holder.leftLayout.getLayoutParams();
			rlp.weight = layoutWidth;
			rlp.height = (int) (layoutWidth / 1.2f);
			holder.leftLayout.setLayoutParams(rlp);

			LinearLayout.LayoutParams rrlp = (LinearLayout.LayoutParams) holder.rightLayout.getLayoutParams();
			rrlp.weight = layoutWidth;
			rrlp.height = (int) (layoutWidth / 1.2f);
			holder.rightLayout.setLayoutParams(rrlp);

			convertView.setTag(holder);
		} else {
			holder = (ThemeListItemHolder) convertView.getTag();
		}

		// With 7 items, row 3 gets index 6 on the left, and index 7 does not exist, so the right
		// cell is hidden.
		if ((items.size() - 1) >= (position * 2)) {
			holder.leftImage.setVisibility(View.VISIBLE);
			holder.leftCheck.setVisibility(View.VISIBLE);
			holder.leftItem = (WallpaperItem2) items.get((position * 2));
			// iconUrl must be non-null here, or toString throws.
			String wallpaperImageURLs = holder.leftItem.iconUrl.toString();

			// bindItem receives the absolute item index, not the row position.
			listView.bindItem(//
					holder.leftImage, //
					wallpaperImageURLs, //
					listView2, //
					themeHelper, //
					holder.leftItem.id, //
					itemKeys, //
					(position * 2));

		} else {
			// INVISIBLE keeps the empty cell's space, so a lone left item stays at half width.
			holder.leftImage.setVisibility(View.INVISIBLE);
			holder.leftCheck.setVisibility(View.INVISIBLE);
		}

		if ((items.size() - 1) >= (position * 2 + 1)) {
			holder.rightImage.setVisibility(View.VISIBLE);
			holder.rightCheck.setVisibility(View.VISIBLE);
			holder.rightItem = (WallpaperItem2) items.get((position * 2 + 1));
			String wallpaperImageURLs = holder.rightItem.iconUrl.toString();

			listView.bindItem(//
					holder.rightImage, //
					wallpaperImageURLs, //
					listView2, //
					themeHelper, //
					holder.rightItem.id, //
					itemKeys, //
					(position * 2 + 1));

		} else {
			holder.rightImage.setVisibility(View.INVISIBLE);
			holder.rightCheck.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * 加载更多数据
	 */
	protected void onLoadMore() {
	}
}
