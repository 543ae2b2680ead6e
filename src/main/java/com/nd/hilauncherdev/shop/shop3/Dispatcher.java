/*
 * List adapter for recommended authors. Each row view is inflated once with an AuthorPageHolder
 * and reused through its tag. Its three image slots are filled from the author's themes through
 * the page's loadImage, using one ImageLoader shared by all rows, and clicks start the detail
 * activity.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.nd.hilauncherdev.myshop.theme.model.ThemeListType;
import com.nd.hilauncherdev.shop.shop3.model.ThemeAuthor;
import com.nd.hilauncherdev.shop.shop3.model.ThemeItem;

import java.util.ArrayList;
import java.util.List;
import com.nd.android.pandahome.hd.R;

/**
 * 推荐作者列表: 每行是作者名与他的三个主题, 点主题打开详情
 */
class Dispatcher extends BaseAdapter {

	final ThemeShopV2ForAuthorPageList authorPageList;

	private final ListView listView;

	private final ImageLoader imageLoader = new ImageLoader();

	/**
	 * Raw list of ThemeAuthor objects; getView casts each entry.
	 */
	private List items = new ArrayList();

	Dispatcher(ThemeShopV2ForAuthorPageList authorPageList, ListView listView) {
		this.authorPageList = authorPageList;
		this.listView = listView;
	}

	/**
	 * Only swaps the reference; notifyDataSetChanged must still be called for the list to redraw.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AuthorPageHolder holder;
		if (convertView == null) {
			convertView = authorPageList.inflater.inflate(R.layout.theme_shop_v2_theme_author_page_list_item, null);
			holder = new AuthorPageHolder(authorPageList, convertView);
			convertView.setTag(holder);
		} else {
			holder = (AuthorPageHolder) convertView.getTag();
		}
		ThemeAuthor author = (ThemeAuthor) items.get(position);
		holder.titleView.setText(author.getAuthorName());
		List themes = author.getThemes();
		// Slots are matched to themes by index: an author with two themes fills the first two
		// slots and hides the third.
		ImageView[] images = { holder.firstImage, holder.secondImage, holder.thirdImage };
		for (int i = 0; i < images.length; i++) {
			if (i < themes.size()) {
				final ThemeItem theme = (ThemeItem) themes.get(i);
				images[i].setVisibility(View.VISIBLE);
				authorPageList.loadImage(images[i], theme.getLargePostersUrl(), listView, imageLoader);
				// A new listener is set on every bind because a recycled row would otherwise keep
				// the previous author's theme.
				images[i].setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(authorPageList.context, ThemeShopV2ThemeDetailActivity.class);
						intent.putExtra("themeid", theme.getId());
						intent.putExtra("type", ThemeListType.AUTHORTHEME.getValue());
						// Android refuses startActivity from a context that is not an Activity
						// unless this flag is set.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						authorPageList.context.startActivity(intent);
					}
				});
			} else {
				// INVISIBLE rather than GONE keeps the empty slot's space, so the row layout does
				// not shift.
				images[i].setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}
}
