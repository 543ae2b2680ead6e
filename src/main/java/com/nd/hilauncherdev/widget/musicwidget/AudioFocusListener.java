/*
 * Handles audio focus changes for the shared MusicPlayer. On the loss case it pauses any playing
 * track and gives focus back through the player's AudioManager; other focus values fall through
 * the switch untouched.
 */
package com.nd.hilauncherdev.widget.musicwidget;

class AudioFocusListener implements android.media.AudioManager.OnAudioFocusChangeListener {
    
    AudioFocusListener(MusicPlayer musicPlayer) {
        owner = musicPlayer;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
        // 失去音频焦点
        case -1:
            if (owner.isPlaying())
                owner.pause();
            owner.audioManager.abandonAudioFocus(this);
            break;
        }
    }

    final MusicPlayer owner;
}
