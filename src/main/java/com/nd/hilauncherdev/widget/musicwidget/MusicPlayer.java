/*
 * Keeps one process-wide music player. getInstance builds it lazily from the theme context,
 * restoring the saved play mode, position and song list and listening for call-state changes.
 * Track choice moves a position index through the playlist according to PlayMode and persists it
 * through MusicPreferences; previous and next only pick the index and start the music service,
 * while play loads the song at that index into a fresh MediaPlayer. State changes go out as
 * broadcasts, and a repeating one-second alarm drives progress updates while a song plays. The
 * listener classes in this package read and write its package-private fields directly.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;

import java.io.IOException;
import java.util.List;
import java.util.Random;
import com.nd.android.pandahome.hd.R;

/**
 * 音乐播放器
 */
public class MusicPlayer implements MusicWidgetMarker {
    /**
     * Singleton slot, filled by getInstance and cleared by release, so the next getInstance after
     * a release builds a new player.
     */
    public static MusicPlayer instance = null;
    private Context context;
    /**
     * Null until play succeeds, and again after release. Each play discards the previous instance
     * and creates a new one.
     */
    MediaPlayer mediaPlayer;
    /**
     * Raw list whose elements getItem and restoreLastPlayed cast to SongInfo, so any other element
     * type fails there.
     */
    private List playlist;
    /**
     * Index of the current song. It can fall outside the list, for example -1 after clampPosition
     * on an empty list, so readers go through getItem, which returns null for such values.
     */
    private int position;
    /**
     * Desired state used by togglePlayPause and resumeOrPlay rather than a live read of the
     * MediaPlayer. sendStateBroadcast reports any value other than PAUSE as playing.
     */
    PlaybackAction playState;
    PlayMode playMode;
    /**
     * Path of the song last started by play; restoreLastPlayed uses it to find that song again in
     * a replaced list.
     */
    private String currentPath;
    /**
     * Kept so the next play can cancel the previous repeating alarm before it arms a new one.
     */
    private PendingIntent alarmIntent;
    /**
     * Set by CallStateListener when it pauses for a call and cleared when it resumes after the
     * call.
     */
    boolean pausedByCall = false;
    private AlarmManager alarmManager;
    private TelephonyManager telephonyManager;
    PhoneStateListener phoneListener = new CallStateListener(this);
    AudioManager audioManager;
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(this);
    private MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);

    /**
     * Field initialisers, including the three listeners, run before this body, so phoneListener
     * already exists when it is registered. Every system service comes from the theme context, so
     * that context must be available before the first getInstance.
     */
    private MusicPlayer() {
        context = ThemeStorage.getThemeContext();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        init();
    }

    /**
     * play calls this first; a refusal makes play return before it touches the current
     * MediaPlayer.
     */
    private boolean requestAudioFocus() {
        int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return true;
        }
        return false;
    }

    final void sendStateBroadcast() {
        Intent intent = new Intent("com.nd.hilauncherdev.widget.music.state_action");
        intent.putExtra("isPlay", playState != PlaybackAction.PAUSE);
        context.sendBroadcast(intent);
    }

    private void sendModeBroadcast() {
        Intent intent = new Intent("com.nd.hilauncherdev.widget.music.mode_action");
        context.sendBroadcast(intent);
    }

    private void sendResetBroadcast() {
        Intent intent = new Intent("com.nd.hilauncherdev.widget.music.reset_views");
        context.sendBroadcast(intent);
    }

    private void startMusicService() {
        Intent intent = new Intent("com.nd.hilauncherdev.widget.musicwidget.service.MusicService");
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    /**
     * Draws in [0, max) until the result differs from prevIndex; for max 1 or less it returns 0
     * without drawing. Example: max 3 and prevIndex 1 gives 0 or 2, and a prevIndex outside the
     * range keeps the first draw.
     */
    private int randomIndex(int prevIndex, int max) {
        if (max <= 1)
            return 0;
        Random rand = new Random();
        int current;
        do {
            current = rand.nextInt(max);
        } while (current == prevIndex);
        return current;
    }

    /**
     * Creates the instance on first use; there is no locking around the null check.
     */
    public static MusicPlayer getInstance() {
        if (instance == null)
            instance = new MusicPlayer();
        return instance;
    }

    void showToast(String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Returns null for a missing list or an index outside 0..size-1, for example -1 or size.
     */
    private SongInfo getItem(int index) {
        if (playlist == null || index < 0 || index > playlist.size() - 1)
            return null;
        return (SongInfo) playlist.get(index);
    }

    /**
     * Returns 0 for a missing or empty list instead of drawing.
     */
    private int randomPosition(int prevPos) {
        if (playlist == null || playlist.size() == 0)
            return 0;
        return randomIndex(prevPos, playlist.size());
    }

    /**
     * No MediaPlayer exists yet when this runs from the constructor, so isPlaying is false and
     * playState starts as PAUSE. The song list is loaded only if none is held.
     */
    private void init() {
        MusicPreferences prefs = MusicPreferences.getInstance();
        playMode = PlayMode.fromName(prefs.getPlayMode());
        position = prefs.getLastPosition();
        playState = isPlaying() ? PlaybackAction.PLAY : PlaybackAction.PAUSE;
        if (playlist == null) {
            playlist = MusicLibrary.loadSongs(context);
        }

    }

    /**
     * Only the upper bound is clamped: for size 5, position 7 becomes 4. With an empty list,
     * position becomes -1 in memory while 0 is saved.
     */
    private void clampPosition() {
        if (position > playlistSize() - 1)
            position = playlistSize() - 1;
        MusicPreferences.getInstance().savePlayPosition(position < 0 ? 0 : position);
    }

    private int playlistSize() {
        if (playlist == null || playlist.size() == 0)
            return 0;
        return playlist.size();
    }

    /**
     * Stores pos without a range check; getItem returns null for a value outside the list.
     */
    public void setPosition(int pos) {
        position = pos;
        MusicPreferences.getInstance().savePlayPosition(position);
    }

    /**
     * Replaces the contents of the existing list object instead of swapping references, and locks
     * on that list, so the list must already exist. restoreLastPlayed then points position back at
     * the last played song.
     */
    public void setPlaylist(List songs) {
        synchronized (playlist) {
            playlist.clear();
            playlist.addAll(songs);
            restoreLastPlayed();
        }
    }

    /**
     * Records the desired state only; it neither changes playback nor sends a broadcast.
     */
    public void setPlaying(boolean playing) {
        playState = playing ? PlaybackAction.PLAY : PlaybackAction.PAUSE;

    }

    /**
     * PAUSE becomes PLAY, which resumes or starts the service, and PLAY becomes PAUSE, which
     * pauses. Any other state is left as is, and resumeOrPlay ignores it.
     */
    public void togglePlayPause() {
        if (playState == PlaybackAction.PAUSE)
            playState = PlaybackAction.PLAY;
        else if (playState == PlaybackAction.PLAY)
            playState = PlaybackAction.PAUSE;
        resumeOrPlay();
    }

    public void resumeOrPlay() {
        switch (playState) {
        case PLAY:
            // A player paused mid-track is resumed in place; otherwise playback is handed to the
            // music service.
            if (canResume())
                resume();
            else
                startMusicService();
            break;
        case PAUSE:
            pause();
            break;
        default:
            break;
        }
    }

    public void switchPlayMode() {
        // Cycles ORDER_PLAY, CIRCLE_PLAY, RANDOM_PLAY, SINGLE_CIRCLE and back to ORDER_PLAY. The
        // mode is saved by name and announced so the widget can update.
        switch (playMode) {
        case ORDER_PLAY:
            playMode = PlayMode.CIRCLE_PLAY;
            break;
        case CIRCLE_PLAY:
            playMode = PlayMode.RANDOM_PLAY;
            break;
        case SINGLE_CIRCLE:
            playMode = PlayMode.ORDER_PLAY;
            break;
        case RANDOM_PLAY:
            playMode = PlayMode.SINGLE_CIRCLE;
            break;
        }
        MusicPreferences.getInstance().savePlayMode(playMode.toString());
        sendModeBroadcast();
    }

    /**
     * Any exception from MediaPlayer.isPlaying, such as IllegalStateException, is read as not
     * playing.
     */
    public boolean isPlaying() {
        boolean pl = false;
        if (mediaPlayer != null) {
            try {
                pl = mediaPlayer.isPlaying();
            } catch (Exception e) {
            }
        }
        return pl;
    }

    public void play() {
        boolean hasFocus = requestAudioFocus();
        if (!hasFocus)
            return;

        // The old player is released even if the new file turns out to be missing, in which case
        // no player is left afterwards.
        if (mediaPlayer != null) {
            if (isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {

            // An out-of-range position yields a null item; the exception that follows is caught by
            // the last catch, so play returns with no player.
            SongInfo item = getItem(position);
            Uri contentUri = Uri.parse(item.localPath);
            if (!FileUtil.fileExists(item.localPath)) {
                // A missing file is reported and handed to MusicPopup.addSong, which writes it to
                // the song cache and reloads the playlist.
                ToastNotifier.showToast(context, R.string.music_file_not_found);
                MusicPopup.getInstance(context).addSong(item);
            } else {
                currentPath = item.localPath;
                MusicPreferences.getInstance().saveLastMusic(item.localPath);
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(context, contentUri);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare is synchronous, so start can follow at once; the completion and error
                // listeners are attached only after start.
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(completionListener);
                mediaPlayer.setOnErrorListener(new ErrorListener(this));
                playState = PlaybackAction.PLAY;
                // Cancelling here keeps a single repeating update alarm running across repeated
                // plays.
                if (alarmIntent != null) {
                    alarmManager.cancel(alarmIntent);
                    alarmIntent = null;
                }
                Intent intent = new Intent("com.nd.hilauncherdev.widget.music.AUTO_PLAY_UPDATE");
                alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                // Fires every 1000 ms from now on the elapsed-time clock without waking the
                // device. Its AUTO_PLAY_UPDATE broadcast is what UpdateReceiver uses to refresh
                // the time label.
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                        SystemClock.elapsedRealtime(), 1000, alarmIntent);
                // The state broadcast updates the play button, and reset_views makes open list
                // views redraw.
                sendStateBroadcast();
                sendResetBroadcast();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SongInfo getCurrentItem() {
        return getItem(position);
    }

    public void pause() {
        // A paused or missing player makes this a no-op with no broadcast.
        if (isPlaying()) {
            mediaPlayer.pause();
            playState = PlaybackAction.PAUSE;
            sendStateBroadcast();
        }
    }

    public void previous() {
        // Every mode except RANDOM_PLAY steps back with wraparound: from 0 with 5 songs it moves
        // to 4. RANDOM_PLAY picks a different random index instead.
        if (playMode != PlayMode.RANDOM_PLAY) {
            if (position == 0) {
                position = playlistSize() - 1;
            } else {
                position--;
            }
        } else {
            position = randomPosition(position);
        }
        clampPosition();
        startMusicService();
    }

    public void next() {
        // Steps forward with wraparound, so the last index goes to 0. RANDOM_PLAY picks a
        // different random index instead.
        if (playMode != PlayMode.RANDOM_PLAY) {
            if (position == playlistSize() - 1)
                position = 0;
            else
                position++;
        } else {
            position = randomPosition(position);
        }
        clampPosition();
        startMusicService();
    }

    /**
     * Does not touch playState; togglePlayPause has already set it.
     */
    public void resume() {
        if (canResume()) {
            mediaPlayer.start();
            sendStateBroadcast();
        }

    }

    /**
     * True only for an existing player that is not playing and has passed 0 ms, meaning it was
     * paused mid-track.
     */
    public boolean canResume() {
        return mediaPlayer != null && !isPlaying() && mediaPlayer.getCurrentPosition() > 0;
    }

    /**
     * Besides answering, it moves position to the next track and saves it, which
     * CompletionListener relies on. ORDER_PLAY at or past the last index stays on the last one and
     * returns true; with 3 songs, position 1 becomes 2 and returns false, while 2 stays 2 and
     * returns true. RANDOM_PLAY draws a new index, CIRCLE_PLAY wraps the last index to 0, and any
     * other mode keeps position so the same song replays. A null mode returns true and saves
     * nothing.
     */
    public boolean isPlaylistEnded() {
        boolean ended = true;
        if (playMode != null) {
            int size = playlistSize();
            if (playMode == PlayMode.ORDER_PLAY) {
                if (position >= size - 1) {
                    position = size - 1;
                } else {
                    position++;
                    ended = false;
                }
            } else if (playMode == PlayMode.RANDOM_PLAY) {
                position = randomPosition(position);
                ended = false;
            } else if (playMode == PlayMode.CIRCLE_PLAY) {
                if (position >= size - 1) {
                    position = 0;
                    ended = false;
                } else {
                    position++;
                    ended = false;
                }
            } else {
                ended = false;
            }
            MusicPreferences.getInstance().savePlayPosition(position >= 0 ? position : 0);
        }
        return ended;
    }

    /**
     * Stops and frees the player, cancels the alarm, empties the list in place, clears the
     * singleton and stops the music service. A failure to stop the service is only logged.
     */
    public void release() {

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (alarmIntent != null) {
            alarmManager.cancel(alarmIntent);
            alarmManager = null;
        }
        if (playlist != null) {
            playlist.clear();
        }
        instance = null;
        try {
            context.stopService(new Intent("com.nd.hilauncherdev.widget.musicwidget.service.MusicService").setPackage(context.getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public boolean isPlaylistEmpty() {
        if (playlist == null) {
            return true;
        } else {
            if (playlist.size() <= 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Milliseconds into the current track, or 0 when there is no player.
     */
    public int getCurrentPosition() {
        if (mediaPlayer == null)
            return 0;
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * Track length in milliseconds, or 0 when there is no player.
     */
    public int getDuration() {
        if (mediaPlayer == null)
            return 0;
        return mediaPlayer.getDuration();
    }

    public int getPosition() {
        return position;
    }

    public List getPlaylist() {
        return playlist;
    }

    /**
     * An empty currentPath falls back to the saved last song. The first song with that path
     * becomes the position, or 0 if none matches, and the result is saved. Each element's
     * localPath must be non-null, because equals is called on it.
     */
    public void restoreLastPlayed() {
        if (currentPath == null || currentPath.equals(""))
            currentPath = MusicPreferences.getInstance().getLastMusic();
        int index = -1;
        for (int i = 0; i < playlist.size(); ++i) {
            SongInfo song = (SongInfo) playlist.get(i);
            if (song.localPath.equals(currentPath)) {
                index = i;
                break;
            }
        }

        position = (index == -1 ? 0 : index);
        MusicPreferences.getInstance().savePlayPosition(index != -1 ? index : 0);
    }
}
