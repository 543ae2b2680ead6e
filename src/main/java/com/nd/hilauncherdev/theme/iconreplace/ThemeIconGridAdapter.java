/*
 * Shows themes in a grid, each cell with a title chosen by locale and a thumbnail. The first cell
 * always gets the bundled default thumbnail. The other cells ask an ImageLoader for a thumbnail
 * file whose path depends on the theme type, and show the default when it returns nothing.
 * clearItems releases thumbnail callbacks and empties the list passed in at construction.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import com.nd.android.pandahome.hd.R;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.shop.shop3.ImageLoader;
import com.nd.hilauncherdev.theme.data.ThemeInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class ThemeIconGridAdapter extends BaseAdapter {
	final IconReplaceActivity activity;
	GridView gridView;
	private ImageLoader imageLoader;
	private List items = new ArrayList();

	public ThemeIconGridAdapter(IconReplaceActivity replaceActivity,
			List themes, GridView grid) {
		this.activity = replaceActivity;
		this.gridView = grid;
		this.imageLoader = new ImageLoader();
		this.items = themes;
	}

	/**
	 * Returns null for a position at or past the end of the list, and getView then leaves that
	 * cell unbound.
	 */
	public ThemeInfo getThemeAt(int position) {
		ThemeInfo theme = null;
		if (position < this.items.size())
			theme = (ThemeInfo) this.items.get(position);
		return theme;
	}

	/**
	 * Unhooks the callback of each thumbnail that its weak reference still holds, then empties the
	 * list. Because items is the list given to the constructor, the caller's list is emptied too.
	 */
	public void clearItems() {
		for (int i = 0;; i++) {
			if (i >= this.items.size()) {
				this.items.clear();
				return;
			}
			ThemeInfo theme = (ThemeInfo) this.items.get(i);
			WeakReference thumbnailRef = theme.thumbnailRef;
			if (thumbnailRef != null) {
				Drawable thumbnail = (Drawable) thumbnailRef.get();
				if (thumbnail != null)
					thumbnail.setCallback(null);
			}
		}
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getThemeAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ThemeIconViewHolder holder;
		ThemeInfo theme;
		if (convertView == null) {
			convertView = View.inflate(this.activity.context,
					R.layout.theme_list_item, null);
			holder = new ThemeIconViewHolder(this);
			holder.iconView = ((ImageView) convertView
					.findViewById(R.id.theme_flag_img));
			holder.titleView = ((TextView) convertView
					.findViewById(R.id.theme_title));
			convertView.setTag(holder);
		} else {
			holder = (ThemeIconViewHolder) convertView.getTag();
		}
		theme = getThemeAt(position);
		if (theme != null) {
			if (ThemeStorage.isChineseLocale()) {
				holder.titleView.setText(theme.name);
			} else {
				holder.titleView.setText(theme.enName);
			}
			// The first entry always shows the default thumbnail
			if (position == 0) {
				holder.iconView
						.setImageDrawable(this.activity.context.getResources()
								.getDrawable(R.drawable.defaultthumbnail));
			} else {
				// A directory theme reads THEMES_DIR + path + "res/drawable/thumbnail.b", and an
				// APK theme reads THUMBNAIL_DIR + id + ".b", so id 42 gives THUMBNAIL_DIR +
				// "42.b". Any other type leaves the path empty.
				String thumbPath = "";
				if (theme.type == ThemeInfo.TYPE_DIRECTORY)
					thumbPath = ThemeStorage.THEMES_DIR + theme.path
							+ "res/drawable/thumbnail" + ".b";
				else if (theme.type == ThemeInfo.TYPE_APK)
					thumbPath = ThemeStorage.THUMBNAIL_DIR + theme.id + ".b";
				// Records on the image view the path it was last asked to show, since a recycled
				// view may have held another theme before.
				holder.iconView.setTag(thumbPath);
				Drawable drawable = this.imageLoader.load(thumbPath, theme.id,
						new IconLoadCallback(this));
				// When load returns null, the default thumbnail is shown in its place.
				if (drawable == null) {
					holder.iconView
							.setImageResource(R.drawable.defaultthumbnail);
				} else {
					holder.iconView.setImageDrawable(drawable);
				}
			}
		}
		return convertView;
	}
}
