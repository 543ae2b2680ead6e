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

	public ThemeIconGridAdapter(IconReplaceActivity paramIconReplaceActivity,
			List paramList, GridView paramGridView) {
		this.activity = paramIconReplaceActivity;
		this.gridView = paramGridView;
		this.imageLoader = new ImageLoader();
		this.items = paramList;
	}

	/**
	 * Returns null for an index at or past the end, and getView skips such items. A negative index
	 * is not checked.
	 */
	public ThemeInfo getThemeAt(int paramInt) {
		ThemeInfo localThemeInfo = null;
		if (paramInt < this.items.size())
			localThemeInfo = (ThemeInfo) this.items.get(paramInt);
		return localThemeInfo;
	}

	/**
	 * Before the list is emptied, callbacks are detached from any thumbnails still alive, so the
	 * drawables no longer refer to old views.
	 */
	public void clearItems() {
		for (int i = 0;; i++) {
			if (i >= this.items.size()) {
				this.items.clear();
				return;
			}
			ThemeInfo localThemeInfo = (ThemeInfo) this.items.get(i);
			WeakReference localWeakReference = localThemeInfo.thumbnailRef;
			if (localWeakReference != null) {
				Drawable localDrawable = (Drawable) localWeakReference.get();
				if (localDrawable != null)
					localDrawable.setCallback(null);
			}
		}
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int paramInt) {
		return getThemeAt(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		// Every item reports id 0, so item ids cannot tell items apart.
		return 0;
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		ThemeIconViewHolder localThemeIconViewHolder;
		ThemeInfo localThemeInfo;
		if (paramView == null) {
			paramView = View.inflate(this.activity.context,
					R.layout.theme_list_item, null);
			localThemeIconViewHolder = new ThemeIconViewHolder(this);
			localThemeIconViewHolder.iconView = ((ImageView) paramView
					.findViewById(R.id.theme_flag_img));
			localThemeIconViewHolder.titleView = ((TextView) paramView
					.findViewById(R.id.theme_title));
			paramView.setTag(localThemeIconViewHolder);
		} else {
			localThemeIconViewHolder = (ThemeIconViewHolder) paramView.getTag();
		}
		localThemeInfo = getThemeAt(paramInt);
		if (localThemeInfo != null) {
			if (ThemeStorage.isChineseLocale()) {
				localThemeIconViewHolder.titleView.setText(localThemeInfo.name);
			} else {
				localThemeIconViewHolder.titleView.setText(localThemeInfo.enName);
			}
			// The first entry always shows the default thumbnail
			if (paramInt == 0) {
				localThemeIconViewHolder.iconView
						.setImageDrawable(this.activity.context.getResources()
								.getDrawable(R.drawable.defaultthumbnail));
			} else {
				// Type 0 reads the thumbnail from inside the theme's folder, type 2 from the
				// thumbnail folder by id. Any other type keeps an empty path.
				String str = "";
				if (localThemeInfo.type == 0)
					str = ThemeStorage.THEMES_DIR + localThemeInfo.path
							+ "res/drawable/thumbnail" + ".b";
				else if (localThemeInfo.type == 2)
					str = ThemeStorage.THUMBNAIL_DIR + localThemeInfo.id + ".b";
				// The path is stored as a tag so the async callback can check that this recycled
				// view still wants this image.
				localThemeIconViewHolder.iconView.setTag(str);
				Drawable localDrawable = this.imageLoader.load(str, localThemeInfo.id,
						new IconLoadCallback(this));
				// A null result means the image is not cached yet. A placeholder shows until
				// IconLoadCallback delivers the image.
				if (localDrawable == null) {
					localThemeIconViewHolder.iconView
							.setImageResource(R.drawable.defaultthumbnail);
				} else {
					localThemeIconViewHolder.iconView.setImageDrawable(localDrawable);
				}
			}
		}
		return paramView;
	}
}
