/*
 * Standalone adapter binding VideoInfo entries into rows with a title, a duration, a thumbnail
 * and, in edit mode, a check icon. Selection is read from the checkedPaths list, held by reference
 * and matched against each item's path. Edit mode comes from the static
 * MyFileMgsActivity.isEditMode flag. setItems does not call notifyDataSetChanged, so callers must
 * redraw after replacing the items.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myfile.MyFileMgsActivity;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;
	private List checkedPaths;

	public VideoListAdapter(Context contxt, List chkPaths) {
		inflater = LayoutInflater.from(contxt);
		this.checkedPaths = chkPaths;
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, not video ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoListHolder holder;
		if (convertView == null) {
			holder = new VideoListHolder(this);
			convertView = inflater.inflate(R.layout.myfile_video_item, null);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.myfile_video_image);
			holder.displayName = (TextView) convertView.findViewById(R.id.myfile_video_display_name);
			holder.duration = (TextView) convertView.findViewById(R.id.myfile_video_keeptime_text);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.myfile_check_icon);
			convertView.setTag(holder);
		} else {
			holder = (VideoListHolder) convertView.getTag();
		}

		VideoInfo item = (VideoInfo) items.get(position);

		holder.displayName.setText(item.title);
		// Milliseconds are divided down to seconds, so a duration of 125000 shows "2:05".
		holder.duration.setText(DateUtils.formatElapsedTime(item.duration / 1000));
		holder.thumbnail.setImageBitmap(item.thumbnail);
		// Detaches the callback of the drawable just set, so that drawable no longer asks this
		// view to redraw.
		Drawable drawable = holder.thumbnail.getDrawable();
		if (drawable != null) {
			drawable.setCallback(null);
		}

		if (MyFileMgsActivity.isEditMode) {

			holder.checkIcon.setVisibility(View.VISIBLE);
			// Selection is keyed by path, so two items with the same path show the same check
			// state.
			if (checkedPaths.contains(item.path)) {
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
