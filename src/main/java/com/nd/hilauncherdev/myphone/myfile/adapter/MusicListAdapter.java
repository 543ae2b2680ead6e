/*
 * Standalone music list adapter binding FileInfo entries into numbered rows. Check state comes
 * from the checkedPaths list passed in and the static MyFileMgsActivity.isEditMode flag, so a
 * change to either shows only after the list is redrawn. setItems does not call
 * notifyDataSetChanged, so callers must do that after replacing the items.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myfile.FileInfo;
import com.nd.hilauncherdev.myphone.myfile.MyFileMgsActivity;

import java.util.List;

/**
 * 音乐文件列表适配器
 */
public class MusicListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;
	/**
	 * Held by reference, so edits the caller makes to this list are seen at the next bind.
	 */
	private List checkedPaths;

	public MusicListAdapter(Context contxt, List chkPaths) {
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
		// Row ids are positions, so an item's id changes when items before it are removed or
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MusicListHolder holder;
		if (convertView == null) {
			holder = new MusicListHolder(this);
			convertView = inflater.inflate(R.layout.myfile_music_detail_item, null);
			holder.number = (TextView) convertView.findViewById(R.id.myfile_music_detail_num_text);
			holder.title = (TextView) convertView
					.findViewById(R.id.myfile_music_detail_musicname_text);
			holder.duration = (TextView) convertView
					.findViewById(R.id.myfile_music_detail_keeptime_text);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.myfile_check_icon);
			convertView.setTag(holder);
		} else {
			holder = (MusicListHolder) convertView.getTag();
		}

		FileInfo item = (FileInfo) items.get(position);

		// Row numbers are 1-based, so position 0 shows "1".
		holder.number.setText(String.valueOf(position + 1));
		holder.title.setText(item.fileName);
		String duration = DateUtils.formatElapsedTime(item.iconRes / 1000);
		holder.duration.setText(duration);

		// The flag is static, so switching it affects every adapter that reads it, not just this
		// one.
		if (MyFileMgsActivity.isEditMode) {

			holder.checkIcon.setVisibility(View.VISIBLE);
			if (checkedPaths.contains(item.mimeType)) {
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
