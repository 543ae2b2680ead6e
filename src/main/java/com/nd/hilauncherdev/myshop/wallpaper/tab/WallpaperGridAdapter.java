/*
 * Backs the search tab's result grid, where each cell shows one OnlineWallpaper sized by
 * WallpaperUtils.getItemSize. A cell shows the wallpaper's local image when it has one and opens
 * the browse screen when tapped, through WallpaperClickListener. Views are recycled through
 * GridViewHolder, and the list passed in is the same ArrayList that the click listener hands to
 * WallpaperSelection.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myshop.wallpaper.model.OnlineWallpaper;
import com.nd.hilauncherdev.myshop.wallpaper.model.WallpaperItem;
import com.nd.hilauncherdev.myshop.thumbnail.WallpaperUtils;

import java.util.ArrayList;

public class WallpaperGridAdapter extends BaseAdapter {

    final WallpaperSearchTab searchTab;
	private LayoutInflater inflater;
	ArrayList wallpapers;

	public WallpaperGridAdapter(WallpaperSearchTab searchTab,Context context,
			ArrayList wallpapers) {
		this.searchTab = searchTab;
		this.wallpapers = wallpapers;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns null when no list was given; an index outside the list still throws from
	 * ArrayList.get.
	 */
	public WallpaperItem getWallpaperAt(int index) {
		return wallpapers != null ? (WallpaperItem) wallpapers.get(index) : null;
	}

    @Override
	public int getCount() {
		return wallpapers != null ? wallpapers.size() : 0;
	}

    @Override
	public Object getItem(int position) {
		return getWallpaperAt(position);
	}

    @Override
	public long getItemId(int position) {
		// The row's position serves as its id.
		return position;
	}

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		// Only a new cell gets the classify frame background and the hidden title; recycled cells
		// keep both from their first setup.
		if (convertView == null) {
			holder = new GridViewHolder(this);
			convertView = inflater.inflate(R.layout.myshop_wallpaper_comm_grid_item, null);
			holder.frame = (RelativeLayout) convertView.findViewById(R.id.myshop_wallpaper_wallpaper_frame);
			holder.image = (ImageView) convertView.findViewById(R.id.myshop_wallpaper_wallpaper);
			holder.title = (TextView) convertView.findViewById(R.id.myshop_wallpaper_wallpaper_title);
			holder.frame.setBackgroundResource(R.drawable.myshop_wallpaper_classify_frame);
			holder.title.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		// The frame size is read and applied on every bind, not once per new cell.
		int[] size = WallpaperUtils.getItemSize(searchTab.getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				size[0], size[1]);
		holder.frame.setLayoutParams(params);
		OnlineWallpaper wallpaper = (OnlineWallpaper) wallpapers.get(position);

		// With no local URI the default placeholder is shown; this adapter starts no remote image
		// load.
		if (wallpaper.localUri == null) {
			holder.image.setImageResource(R.drawable.myshop_wallpaper_default_load_bg);
		} else {
			holder.image.setImageURI(wallpaper.localUri);
		}
		// A new listener is made on each bind so it carries this row's wallpaper and position.
		holder.image.setOnClickListener(new WallpaperClickListener(this,wallpaper,position));
		return convertView;
	}
}
