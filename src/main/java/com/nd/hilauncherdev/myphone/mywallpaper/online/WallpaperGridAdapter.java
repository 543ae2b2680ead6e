/*
 * Feeds a grid with wallpaper entries from a caller-supplied list, casting each element to
 * WallpaperItem2 when it is read. getView inflates a cell only when no recycled view is offered,
 * keeps its child views in a WallpaperViewHolder stored as the view's tag, and refills the name
 * and image on every call, so the list's size and order define the grid's cells.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.online;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.mywallpaper.model.WallpaperItem2;

import java.util.List;

public class WallpaperGridAdapter extends BaseAdapter {

	private Context context;
	private List wallpapers;

	public WallpaperGridAdapter(Context context, List wallpapers) {
		this.context = context;
		this.wallpapers = wallpapers;
	}

	public WallpaperItem2 getWallpaper(int index) {
		return ((WallpaperItem2) this.wallpapers.get(index));
	}

	@Override
	public int getCount() {
		return this.wallpapers.size();
	}

	@Override
	public Object getItem(int position) {
		return getWallpaper(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes if entries are inserted or
		// removed ahead of it.
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parentView) {
		WallpaperViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(this.context, R.layout.myphone_wp_gridview, null);
			holder = new WallpaperViewHolder(this);
			holder.icon = ((ImageView) convertView.findViewById(R.id.wallpaperIcon));
			holder.name = ((TextView) convertView.findViewById(R.id.wallpaper_name));
			holder.wrap = ((RelativeLayout) convertView.findViewById(R.id.wp_wrap));
			// The background is applied only at inflation; recycled cells keep it, so the reuse
			// path does not need to set it again.
			holder.wrap.setBackgroundResource(R.drawable.myphone_common_pic_bg);
			convertView.setTag(holder);
		} else {
			holder = (WallpaperViewHolder) convertView.getTag();
		}
		WallpaperItem2 item = (WallpaperItem2) this.wallpapers.get(index);
		holder.name.setText(item.name);
		// Show a placeholder until the preview image is available
		if (item.thumbnailUri == null) {
			holder.icon.setImageResource(R.drawable.wallpaper_loading);
		} else {
			holder.icon.setImageURI(item.thumbnailUri);
		}
		return convertView;
	}
}
