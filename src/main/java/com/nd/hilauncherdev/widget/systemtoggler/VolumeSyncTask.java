/*
 * Posted 200 ms after a volume key press, it reads the ring, music and alarm stream volumes into
 * the three bars and refreshes the main view. Because the seek listener does not check fromUser,
 * setting the music and alarm bars here writes those same volumes back to their streams.
 */
package com.nd.hilauncherdev.widget.systemtoggler;

import android.media.AudioManager;

/**
 * 音量按键时同步调节的音量
 */
class VolumeSyncTask implements Runnable {

    final SystemSwitchDetailActivity activity;

    VolumeSyncTask(SystemSwitchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int ringVolume = activity.audioManager.getStreamVolume(AudioManager.STREAM_RING);
        int musicVolume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int alarmVolume = activity.audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        activity.ringBar.setProgress(ringVolume);
        activity.musicBar.setProgress(musicVolume);
        activity.alarmBar.setProgress(alarmVolume);
        activity.mainView.refresh();
    }
}
