/*
 * Binds ImageSizeInfo entries into numbered music rows with a title, a formatted duration and, in
 * selection mode, a checked or unchecked box. It calls the one-argument base constructor, so the
 * list view passed in is not stored. No scroll listener is registered, and the loader is created
 * only if getLoader is called.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myfile.model.ImageSizeInfo;

/**
 * 音乐文件列表适配器
 */
public class MusicDetailAdapter extends MediaBaseAdapter {

	public MusicDetailAdapter(Context context, AbsListView lv) {
		super(context);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MusicDetailHolder holder;
		if (convertView == null) {
			holder = new MusicDetailHolder(this);
			convertView = View.inflate(context, R.layout.myfile_music_detail_item, null);
			holder.number = (TextView) convertView.findViewById(R.id.myfile_music_detail_num_text);
			holder.title = (TextView) convertView
					.findViewById(R.id.myfile_music_detail_musicname_text);
			holder.duration = (TextView) convertView
					.findViewById(R.id.myfile_music_detail_keeptime_text);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.myfile_check_icon);
			convertView.setTag(holder);
		} else {
			holder = (MusicDetailHolder) convertView.getTag();
		}

		// Each item must be an ImageSizeInfo, or the cast throws ClassCastException.
		ImageSizeInfo item = (ImageSizeInfo) items.get(position);

		// Numbers are 1-based, so position 0 shows "1".
		holder.number.setText(String.valueOf(position + 1));
		holder.title.setText(item.displayName);
		// duration is divided by 1000 and formatted as elapsed time, e.g. 61000 shows "1:01".
		String duration = DateUtils.formatElapsedTime(item.duration / 1000);
		holder.duration.setText(duration);

		// Unlike the album and video grid adapters, unselected rows show the unchecked box image
		// rather than an empty icon.
		if (selectionMode) {
			holder.checkIcon.setVisibility(View.VISIBLE);
			if (selected.contains(item)) {
				holder.checkIcon.setImageResource(R.drawable.common_checkbox_checked);
			} else {
				holder.checkIcon.setImageResource(R.drawable.common_checkbox_uncheck);
			}

		} else {
			holder.checkIcon.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

}
