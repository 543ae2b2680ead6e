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

	public PreviewIconAdapter(ThemeIconsPreviewActivity paramThemeIconsPreviewActivity, List paramList) {
        this.activity = paramThemeIconsPreviewActivity;
		this.items = paramList;
	}

	/**
	 * This clears activity.icons, not items. The two are the same list only when the adapter was
	 * built from icons, as PreviewHandler does.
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
	public Object getItem(int paramInt) {
		// getItem always returns null, so callers must read the icons list directly.
		return null;
	}

	@Override
	public long getItemId(int paramInt) {
		return 0;
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		PreviewIconViewHolder localPreviewIconViewHolder;
		if (paramView == null) {
            paramView = View.inflate(this.activity.context, R.layout.theme_preview_icon_item, null);
			localPreviewIconViewHolder = new PreviewIconViewHolder(this);
			localPreviewIconViewHolder.iconView = ((ImageView) paramView.findViewById(R.id.id_img));
			paramView.setTag(localPreviewIconViewHolder);
		}
        else
			localPreviewIconViewHolder = (PreviewIconViewHolder) paramView
					.getTag();
		localPreviewIconViewHolder.iconView
				.setImageDrawable((Drawable) this.items.get(paramInt));
		return paramView;
	}
}
