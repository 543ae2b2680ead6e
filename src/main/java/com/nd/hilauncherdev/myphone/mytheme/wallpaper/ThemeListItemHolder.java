/*
 * Caches the views of one two-cell row of the online wallpaper list for WallPaperListAdapter. It
 * holds the cell layouts, images and check marks found by id in the inflated row, plus the
 * WallpaperItem2 each side currently shows. Unlike LocalWallpaperItemHolder it has no text views.
 * leftItem and rightItem are reassigned each time a recycled row is bound.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.mywallpaper.model.WallpaperItem2;

class ThemeListItemHolder{
	// 左侧组件
	public RelativeLayout leftLayout;
	public ImageView leftImage;
	public ImageView leftCheck;
	public WallpaperItem2 leftItem;
	
	// 右侧组件
	public RelativeLayout rightLayout;
	public ImageView rightImage;
	public ImageView rightCheck;
	public WallpaperItem2 rightItem;
	
	final WallPaperListView listView;
	
	public ThemeListItemHolder(WallPaperListView  pListView, View convertView){
		listView = pListView;
		leftLayout = (RelativeLayout)convertView.findViewById(R.id.rl_left);
		rightLayout= (RelativeLayout)convertView.findViewById(R.id.rl_right);
		leftImage = (ImageView)convertView.findViewById(R.id.img_left);
		rightImage= (ImageView)convertView.findViewById(R.id.img_right);
		leftCheck = (ImageView)convertView.findViewById(R.id.img_left_ck);
		rightCheck= (ImageView)convertView.findViewById(R.id.img_right_ck);
	}
}
