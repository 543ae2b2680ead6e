/*
 * Handles taps on a playlist row. If the song's file is missing, it shows a toast and passes the
 * song to the popup's addSong instead of playing. Tapping the current row toggles play and pause
 * and sets its icon to the new state. Tapping another row moves the highlight and shows that
 * song's album art. It then stores the new position and playing flag on the player, sends the
 * reset broadcast and starts the music service.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import com.nd.android.pandahome.hd.R;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {

	final MusicPopup owner;
	
    PlaylistItemClickListener(MusicPopup popup) {
    	owner = popup;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // The adapter stores a ViewHolder as each row's tag, so the tapped song is read from it.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (FileUtil.fileExists(holder.song.localPath) == false){
            ToastNotifier.showToast(owner.context, R.string.music_player_not_exist);
            owner.addSong(holder.song);
            return;
        }
        
        if (position == MusicPlayer.getInstance().getPosition()) {
            // Read before the toggle, so the icon below shows the new state: a paused song gets
            // the playing icon.
            boolean isPlaying = MusicPlayer.getInstance().isPlaying();
            
            if (owner.playingRow != null) {
                if( isPlaying == false )
                    owner.playingRow.playPauseIcon.setImageResource(R.drawable.playing);
                else
                    owner.playingRow.playPauseIcon.setImageResource(R.drawable.stop);
            }

            MusicPlayer.getInstance().setPlaying( !isPlaying );
            MusicPlayer.getInstance().resumeOrPlay();
        } else {
            if (owner.playingRow != null) {
                // The old row loses its highlight and time label before the new row gets them.
                owner.unhighlightRow(owner.playingRow);
                owner.playingRow.timeText.setVisibility(View.GONE);
            }

            if (holder != null) {
                owner.highlightRow(holder);
                holder.playPauseIcon.setImageResource(R.drawable.playing);
                Bitmap albumArt = MusicLibrary.loadAlbumArt(owner.context, holder.song.songId,
                        holder.song.albumId);
                // Without album art the default cover is set, so a recycled row shows no other
                // song's image.
                if (albumArt != null) {
                    albumArt = MusicLibrary.processAlbumArt(albumArt);
                    holder.albumArt.setImageBitmap(albumArt);
                }else{
                    holder.albumArt.setImageResource(R.drawable.music_album_cover);
                }
                holder.timeText.setVisibility(View.VISIBLE);
            }

            owner.playingRow = holder;
            // The position and playing flag are stored on the player before the broadcast goes out
            // and the service starts.
            MusicPlayer.getInstance().setPlaying( true );
            MusicPlayer.getInstance().setPosition(position);
            
            owner.sendResetBroadcast();
            owner.startMusicService();
        }
    }
}
