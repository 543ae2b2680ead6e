/*
 * Backs the popup's song list, where each row shows a title and artist. The row at the player's
 * current position gets a highlight, a playing or stop icon, the default cover and a visible time
 * label. Inflated rows keep a ViewHolder in their tag, so recycled views reuse their child
 * lookups. While binding, the current row's holder is stored in the popup's playingRow, which
 * PlaylistItemClickListener later reads and replaces.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import com.nd.android.pandahome.hd.R;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class MusicListAdapter extends BaseAdapter {

	final MusicPopup owner;
	
	private LayoutInflater inflater;
	private List items;

	public MusicListAdapter(MusicPopup popup, List<SongInfo> items) {
		owner = popup;

		this.items = items;
		this.inflater = LayoutInflater.from(popup.context);

	}

	/**
	 * Only minutes and seconds show, minutes not wrapped at 60: 65000 ms reads as 01:05.
	 */
	private String formatTime(long duration) {
		long seconds = duration / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * Changes the list given to the constructor in place, so any other holder of that list sees
	 * the new songs too, then redraws the rows.
	 */
	public void setItems(List<SongInfo> newItems) {
		if (items != null && items.size() > 0)
			items.clear();

		items.addAll(newItems);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		SongInfo song = (SongInfo) (items.get(position));

		// convertView is null only for a new row; a recycled row brings its ViewHolder in the tag,
		// so findViewById runs once per inflated view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.music_popup_listitem, null);
			holder = new ViewHolder(this);
			holder.itemView = convertView;
			holder.titleText = (TextView) convertView.findViewById(R.id.popup_list_item_title);
			holder.artistText = (TextView) convertView.findViewById(R.id.popup_list_item_artist);
			holder.timeText = (TextView) convertView.findViewById(R.id.popup_list_item_time);
			holder.coverContainer = (FrameLayout) convertView.findViewById(R.id.popup_list_albumart_container);
			holder.albumArt = (ImageView) convertView.findViewById(R.id.popup_list_albumart_imageview);
			holder.playPauseIcon = (ImageView) convertView.findViewById(R.id.popup_list_albumart_playpause_bg);
			holder.indicatorIcon = (ImageView) convertView.findViewById(R.id.popup_list_success_icon);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Rebound on every call, because a recycled view may have shown another song.
		holder.song = song;

		// The row matching the player's position is the current one; playingRow ends up pointing
		// at whichever holder last bound that row.
		if (position == MusicPlayer.getInstance().getPosition()) {
			owner.playingRow = holder;
			holder.timeText.setVisibility(View.VISIBLE);

			if (MusicPlayer.getInstance().isPlaying()) {
				holder.playPauseIcon.setImageResource(R.drawable.playing);
				int duration = MusicPlayer.getInstance().getDuration();
				int currentPosition = MusicPlayer.getInstance().getCurrentPosition();
				// While playing, shows elapsed over total: 65000 and 200000 ms read 01:05/03:20.
				// When paused, only the song's stored duration shows.
				holder.timeText.setText(formatTime(currentPosition) + "/" + formatTime(duration));
			} else {
				holder.playPauseIcon.setImageResource(R.drawable.stop);
				holder.timeText.setText(formatTime(song.duration));
			}

			holder.albumArt.setImageResource(R.drawable.music_album_cover);
			owner.highlightRow(holder);
		} else {
			owner.unhighlightRow(holder);
			// Other rows hide the time label, since a recycled view may still have it visible.
			holder.timeText.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(song.title))
			holder.titleText.setText(song.title);

		if (!TextUtils.isEmpty(song.artist))
			holder.artistText.setText(song.artist);

		return convertView;
	}

}
