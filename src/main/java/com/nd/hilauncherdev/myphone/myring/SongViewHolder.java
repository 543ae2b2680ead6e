/*
 * Caches the views of one song row and is stored as the row's tag, so SongListAdapter.getView
 * looks them up only when the row is inflated and reuses them on recycle.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.myring.view.ProgressView;

class SongViewHolder {

	public TextView title;
	public TextView singer;
	public TextView size;
	public TextView settingBtn;
	public View settingLayout;
	public ProgressView playIcon;
	public RelativeLayout playLayout;
	public ImageView downloadImg;
	public ImageView callRingImg;
	public ImageView smsRingImg;
	public ImageView alarmRingImg;

	final SongListAdapter adapter;

	SongViewHolder(SongListAdapter adapter) {
		this.adapter = adapter;
	}
}
