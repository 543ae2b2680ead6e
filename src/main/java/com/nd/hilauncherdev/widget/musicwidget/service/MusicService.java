/*
 * Service that tells the shared MusicPlayer to play on each start request, and that broadcasts a
 * stop action when destroyed.
 */
package com.nd.hilauncherdev.widget.musicwidget.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nd.hilauncherdev.widget.musicwidget.MusicPlayer;

/**
 * 音乐播放服务：每次启动都播放播放器当前位置的歌曲，停止时广播通知播放界面复位
 */
public class MusicService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MusicPlayer.getInstance().play();
        // The system will not recreate the service after killing it, so playback does not resume
        // on its own.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sendBroadcast(new Intent("com.nd.hilauncherdev.widget.music.service.stop"));
    }
}
