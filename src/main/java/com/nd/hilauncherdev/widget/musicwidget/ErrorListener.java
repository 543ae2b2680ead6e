/*
 * Called on a MediaPlayer error. It resets the player's media instance to its idle state and
 * returns false, which reports the error to MediaPlayer as unhandled.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import android.media.MediaPlayer;

class ErrorListener implements android.media.MediaPlayer.OnErrorListener {
    
    ErrorListener(MusicPlayer musicPlayer) {
        owner = musicPlayer;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        owner.mediaPlayer.reset();
        return false;
    }
    final MusicPlayer owner;
}
