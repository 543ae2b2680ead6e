/*
 * Pauses the MusicPlayer while a call rings or is active, and resumes it once the line is idle.
 * The player's pausedByCall flag makes sure only playback that this listener stopped is restarted.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import android.telephony.PhoneStateListener;

class CallStateListener extends PhoneStateListener {
    
    CallStateListener(MusicPlayer musicPlayer) {
        owner = musicPlayer;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
        // 空闲：恢复因来电暂停的播放
        case 0:
            if (owner.pausedByCall) {
                owner.resume();
                owner.pausedByCall = false;
            }
            break;
        // 来电或通话中：暂停播放
        case 2:
        case 1:
            // A track the user had already paused is not playing here, so pausedByCall stays false
            // and the idle case will not restart it.
            if (owner.isPlaying()) {
                owner.pause();
                owner.pausedByCall = true;
            }
        }
    }

    final MusicPlayer owner;
}
