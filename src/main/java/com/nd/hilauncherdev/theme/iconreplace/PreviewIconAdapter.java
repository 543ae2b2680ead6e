/*
 * Shows a list of Drawables as grid cells inflated from theme_preview_icon_item, reusing recycled
 * cells through a PreviewIconViewHolder kept in each view's tag.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import com.nd.android.pandahome.hd.R;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;

import java.util.List;

class PreviewIconAdapter extends BaseAdapter {
	final ThemeIconsPreviewActivity activity;
	private List items;

	public PreviewIconAdapter(ThemeIconsPreviewActivity previewActivity, List icons) {
        this.activity = previewActivity;
		this.items = icons;
	}

	/**
	 * Detaches the callback of every drawable in the activity's icons list and then empties that
	 * list. When the adapter was built on that same list, as PreviewHandler does, getCount drops
	 * to zero as well.
	 */
	public void clearIcons() {
		for (int i = 0; i < this.activity.icons.size(); i++)
			BitmapUtils.detachCallback((Drawable) this.activity.icons.get(i));
        this.activity.icons.clear();
	}

	@Override
	public int getCount() {
        return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PreviewIconViewHolder holder;
		// A new cell is inflated and its holder is stored in the tag. A recycled cell gives its
		// holder back from the tag, so only the drawable changes.
		if (convertView == null) {
            convertView = View.inflate(this.activity.context, R.layout.theme_preview_icon_item, null);
			holder = new PreviewIconViewHolder(this);
			holder.iconView = ((ImageView) convertView.findViewById(R.id.id_img));
			convertView.setTag(holder);
		}
        else
			holder = (PreviewIconViewHolder) convertView
					.getTag();
		holder.iconView
				.setImageDrawable((Drawable) this.items.get(position));
		return convertView;
	}
}
