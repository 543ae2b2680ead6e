/*
 * Runs when a track finishes. isPlaylistEnded advances the player's position as a side effect, so
 * a false result plays the next track straight away. When an ordered playlist has ended, the
 * player is marked paused, the state is broadcast and a toast is shown.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import android.media.MediaPlayer;

class CompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    CompletionListener(MusicPlayer musicPlayer) {
        owner = musicPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!owner.isPlaylistEnded()) {
            owner.play();
        } else if (owner.playMode == PlayMode.ORDER_PLAY) {
            owner.playState = PlaybackAction.PAUSE;
            owner.sendStateBroadcast();
            owner.showToast("已经到最后一首了,停止播放");
        }
    }

    final MusicPlayer owner;

}
