/*
 * Binds FolderEntry albums into rows showing a fixed icon, the album name with its item count, and
 * a check icon in selection mode. Rows are reused through a MusicCategoryHolder stored as the
 * view's tag.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myfile.model.FolderEntry;

/**
 * 音乐列表显示适配器
 */
public class MusicCategoryAdapter extends MediaBaseAdapter {

	public MusicCategoryAdapter(Context context, AbsListView lv) {
		super(context, lv);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MusicCategoryHolder holder;
		// A row is inflated only when no recycled view is offered. Otherwise the holder in the tag
		// supplies the child views.
		if (convertView == null) {
			holder = new MusicCategoryHolder(this);
			convertView = View.inflate(context, R.layout.myfile_music_catgory_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.myfile_music_category_image);
			holder.name = (TextView) convertView.findViewById(R.id.myfile_music_category_text);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.myfile_check_icon);
			convertView.setTag(holder);
		} else {
			holder = (MusicCategoryHolder) convertView.getTag();
		}

		FolderEntry category = (FolderEntry) items.get(position);
		// Updated on every bind, so a recycled holder refers to the album it now shows.
		holder.category = category;
		// For example, an album "Pop" with 12 items reads "Pop(12)".
		holder.name.setText(new StringBuilder().append(category.albumName)
				.append("(").append(category.items.size()).append(")").toString());
		holder.icon.setImageResource(R.drawable.myfile_music_category_bg);
		// Outside selection mode the icon is INVISIBLE, which still keeps its space in the layout.
		// In selection mode, unselected rows show an empty slot.
		if (selectionMode) {
			holder.checkIcon.setVisibility(View.VISIBLE);
			if (selected.contains(category)) {
				holder.checkIcon.setImageResource(R.drawable.common_checkbox_checked);
			} else {
				holder.checkIcon.setImageDrawable(null);
			}

		} else {
			holder.checkIcon.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
