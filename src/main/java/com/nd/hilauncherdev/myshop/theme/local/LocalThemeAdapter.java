/*
 * Grid adapter that binds a list of ThemeInfo objects to item views with a title, a current-theme
 * mark and a thumbnail. getView reuses views through ThemeViewHolder and sizes each item from the
 * tab's getThumbnailSize. For every item but the first it requests a thumbnail from
 * ThemeImageLoader, which ThumbnailLoadCallback can later place by finding the ImageView tagged
 * with its path. clear and removeTheme change the caller's own list and do not notify the view.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import com.nd.android.pandahome.hd.R;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.myshop.theme.helper.ThemeImageLoader;
import com.nd.hilauncherdev.theme.data.ThemeInfo;
import com.nd.hilauncherdev.theme.util.ThemeUtils;

import java.util.List;

class LocalThemeAdapter extends BaseAdapter {

	final LocalThemeTab tab;

	/**
	 * Not copied: this is the caller's list, so changes the owner makes show up here and the other
	 * way round.
	 */
	private List themes;

	AbsListView listView;

	private ThemeImageLoader thumbnailLoader;

	public LocalThemeAdapter(LocalThemeTab tab, List themes, AbsListView listView) {
		this.tab = tab;
		this.listView = listView;
		this.themes = themes;
		this.thumbnailLoader = new ThemeImageLoader();
	}

	private void loadThumbnail(final ImageView imageView, final ThemeInfo theme, int width, int height) {
		// 设置图片预览
		String cachedImagePath = "";
		// Type 0 uses res/drawable/thumbnail.b inside the theme's folder under THEMES_DIR, and
		// type 2 uses THUMBNAIL_DIR plus the id plus ".b". Any other type keeps the initial value.
		switch (theme.type) {
			case 0 :
				cachedImagePath = ThemeStorage.THEMES_DIR + theme.path + "res/drawable/"
						+ "thumbnail" + ".b";
				break;
			case 2 :
				cachedImagePath = ThemeStorage.THUMBNAIL_DIR + theme.id + ".b";
				break;
			default :
				break;
		}

		// Tagging before loading lets the callback find this exact view. A recycled view is
		// retagged, so a late result for its old theme no longer matches it.
		imageView.setTag(cachedImagePath);
		Drawable thumbnail = this.thumbnailLoader.loadLocalThemeThumbnailDefault(cachedImagePath, theme.id, width, height,
				new ThumbnailLoadCallback(this));

		// With no drawable returned, the default preview is shown, and the callback may replace it
		// later.
		if (thumbnail == null) {
			imageView.setImageDrawable(tab.getResources().getDrawable(R.drawable.theme_preview_default));
		} else {
			imageView.setImageDrawable(thumbnail);
		}
	}

	/**
	 * Positions at or past the end give null, for example position 5 with 5 themes. Negative
	 * positions are not checked.
	 */
	public ThemeInfo getTheme(int position) {
		return position >= getCount() ? null : (ThemeInfo) themes.get(position);
	}

	/**
	 * Detaches the callback of every thumbnail still held through thumbnailRef before emptying the
	 * list the owner shares.
	 */
	public void clear() {
		for (int i = 0; i < themes.size(); i++) {
			ThemeInfo t = (ThemeInfo) themes.get(i);
			if (t.thumbnailRef != null) {
				Drawable d = (Drawable) t.thumbnailRef.get();
				if (d != null) {
					d.setCallback(null);
				}
			}
		}
		themes.clear();
	}

	/**
	 * Removes by equals and ignores null.
	 */
	public void removeTheme(final ThemeInfo theme) {
		if (theme != null) {
			this.themes.remove(theme);
		}
	}

	@Override
	public int getCount() {
		return themes.size();
	}

	@Override
	public Object getItem(int position) {
		return getTheme(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no list view the given convertView, possibly null, is returned unbound.
		if (this.listView == null) {
			return convertView;
		}

		ThemeViewHolder holder;
		// A new view is inflated once and its children are cached in a holder stored as its tag.
		// Recycled views read the holder back.
		if (convertView == null) {
			convertView = tab.inflater.inflate(R.layout.local_theme_item, null);
			holder = new ThemeViewHolder(this);
			holder.container = (ViewGroup) convertView.findViewById(R.id.local_theme_item_container);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.local_theme_item_thumbnail);
			holder.currentMark = (ImageView) convertView.findViewById(R.id.local_theme_item_current_mark);
			holder.defaultIcon = (ImageView) convertView.findViewById(R.id.local_theme_item_defalut_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.local_theme_item_title);

			convertView.setTag(holder);
		} else {
			holder = (ThemeViewHolder) convertView.getTag();
		}

		final ThemeInfo theme = this.getTheme(position);

		if (theme != null) {

			if (ThemeStorage.usePrimaryName()) {
				holder.titleView.setText(theme.name);
			} else {
				holder.titleView.setText(theme.enName);
			}

			holder.container.setBackgroundDrawable(this.tab.getResources().getDrawable(R.drawable.item_bg));

			// Only the current theme shows the mark. Others set GONE so a recycled view keeps no
			// stale mark.
			if (ThemeUtils.getCurrentThemeId(tab.getContext()).equals(theme.id)) {
				holder.currentMark.setVisibility(View.VISIBLE);
			} else {
				holder.currentMark.setVisibility(View.GONE);
			}

			// For example, a width of 720 px split into 2 columns gives 360 by 241. The item's
			// layout params are changed in place.
			final ViewGroup.LayoutParams lp = holder.container.getLayoutParams();
			final Point size = tab.getThumbnailSize();
			if (size != null) {
				lp.width = size.x;
				lp.height = size.y;
			}

			// 默认主题不加载现在图片，直接设置默认图片
			if (position == 0) {
				holder.thumbnail.setImageDrawable(tab.getContext().getResources()
						.getDrawable(R.drawable.system_default_theme_thumb));
			} else {
				this.loadThumbnail(holder.thumbnail, theme, size.x, size.y);
			}
		}

		return convertView;
	}
}
