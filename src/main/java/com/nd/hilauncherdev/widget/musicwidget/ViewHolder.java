/*
 * Holds one playlist row's child views and its bound song, and is stored as the row's tag. The
 * adapter reuses these lookups when it recycles a view, and the click listener reads the song from
 * the tag.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

	public SongInfo song;
	public View itemView;
	public TextView titleText;
	public TextView artistText;
	public TextView timeText;
	public FrameLayout coverContainer;
	public ImageView albumArt;
	public ImageView playPauseIcon;
	public ImageView indicatorIcon;
	
	final MusicListAdapter adapter;

	public ViewHolder(MusicListAdapter indexBasedAdapter) {
		adapter = indexBasedAdapter;
	}
}
