/*
 * Caches the views of one two-cell row of the local wallpaper list, so a recycled row needs no
 * further findViewById calls. The constructor looks up the cell layouts, images, texts and check
 * marks by id in the inflated row. The casts require those views to have these types, and an id
 * missing from the layout leaves its field null. leftItem and rightItem are set by
 * LocalWallpaperAdapter.getView.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.mywallpaper.model.WallpaperItem2;

class LocalWallpaperItemHolder{
	// 左侧组件
	public RelativeLayout leftLayout;
	public ImageView leftImage;
	public TextView leftText;
	public ImageView leftCheck;
	/**
	 * Reassigned on every bind, so after recycling it holds the item currently shown in the left
	 * cell.
	 */
	public WallpaperItem2 leftItem;
	
	// 右侧组件
	public RelativeLayout rightLayout;
	public ImageView rightImage;
	public TextView rightText;
	public ImageView rightCheck;
	public WallpaperItem2 rightItem;
	
	final WallPaperLocalListView listView;
	
	public LocalWallpaperItemHolder(WallPaperLocalListView listView, View convertView){
		this.listView = listView;
		this.leftLayout = (RelativeLayout)convertView.findViewById(R.id.rl_left);
		this.rightLayout= (RelativeLayout)convertView.findViewById(R.id.rl_right);
		this.leftImage = (ImageView)convertView.findViewById(R.id.img_left);
		this.rightImage= (ImageView)convertView.findViewById(R.id.img_right);
		this.leftText = (TextView)convertView.findViewById(R.id.text_left);
		this.rightText= (TextView)convertView.findViewById(R.id.text_right);
		this.leftCheck = (ImageView)convertView.findViewById(R.id.img_left_ck);
		this.rightCheck= (ImageView)convertView.findViewById(R.id.img_right_ck);
	}
}
