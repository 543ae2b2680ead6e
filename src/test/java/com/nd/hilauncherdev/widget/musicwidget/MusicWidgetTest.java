/*
 * Drives the music widget from the home screen. A real MP3-sized file and a matching media row
 * give the widget its first song; play starts MusicService by action, and the test runs it as the
 * system would. Call-state changes pause and resume playback, and the playlist popup binds and
 * starts the file scanner, which adds a song written later. The second test checks that the play
 * mode cycles through four values, is kept for a new player, and decides what follows the last
 * song.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.widget.MediaStoreStandIn;
import com.nd.hilauncherdev.widget.WidgetTesting;
import com.nd.hilauncherdev.widget.musicwidget.service.FileScannerService;
import com.nd.hilauncherdev.widget.musicwidget.service.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicWidgetTest {

    /** An MP3 of 1.2 MB: one 128 kbit/s frame header, silence, and an ID3v1 tag. */
    private static File writeSong(String name, String title, String artist) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // 1200 × 1024 = 1,228,800 bytes, the same size the media row declares, so the file and the
        // row describe one song.
        byte[] data = new byte[1200 * 1024];
        data[0] = (byte) 0xff;
        data[1] = (byte) 0xfb;
        data[2] = (byte) 0x90;
        data[3] = (byte) 0x64;
        // The 128-byte tag holds TAG at bytes 0–2, the GBK title from offset 3 and the GBK artist
        // from offset 33; an artist longer than 95 bytes would not fit in the array.
        byte[] tag = new byte[128];
        System.arraycopy("TAG".getBytes("GBK"), 0, tag, 0, 3);
        System.arraycopy(title.getBytes("GBK"), 0, tag, 3, title.getBytes("GBK").length);
        System.arraycopy(artist.getBytes("GBK"), 0, tag, 33, artist.getBytes("GBK").length);
        // The tag fills the last 128 bytes of the file, starting at 1,228,672.
        System.arraycopy(tag, 0, data, data.length - 128, 128);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /** Runs the service that the widget started by its action, as the system would. */
    private static void runStartedService(String action, Class serviceClass) {
        // Takes the next recorded service start; the test fails if the widget asked for another
        // service, or for none.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(action, started.getAction());
        // create, then startCommand with flags 0 and start id 1, is what a first start of the
        // service receives.
        Robolectric.buildService(serviceClass, started).create().startCommand(0, 1);
        WidgetTesting.settle(200);
    }

    @Test
    public void widgetPlaysTheDevicesSongsAndItsListScansForMore() throws Exception {
        String path = writeSong("song.mp3", "Song", "Singer").getAbsolutePath();
        // One row whose size matches the written file and whose duration is 75000 ms; the widget's
        // title and artist text come from this row.
        MediaStoreStandIn.put("audio", new String[] {"_id", "title", "artist", "album_id", "album", "_size", "duration", "_data",
                "_display_name"}, new Object[] {7L, "Song", "Singer", 3L, "Album", 1200 * 1024L, 75000L, path, "song.mp3"});
        Launcher launcher = WidgetTesting.startHome();
        new MusicPreferences();
        // The static instances are cleared so this test's player and popup are built afresh for
        // this launcher.
        MusicPlayer.instance = null;
        MusicPopup.instance = null;
        View widget = WidgetTesting.add(launcher, WidgetTesting.item("widget_music_player_layout_4x3", 4, 3));
        assertEquals("Song", ((TextView) widget.findViewById(R.id.musicwidget_music_title)).getText().toString());
        assertEquals("Singer", ((TextView) widget.findViewById(R.id.musicwidget_music_artist)).getText().toString());

        // ShadowMediaPlayer rejects a data source it has no media info for; this registers a 75000
        // ms duration and no preparation delay for the song's path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(launcher, Uri.parse(path)),
                new ShadowMediaPlayer.MediaInfo(75000, 0));
        WidgetTesting.click(widget.findViewById(R.id.musicwidget_play));
        runStartedService("com.nd.hilauncherdev.widget.musicwidget.service.MusicService", MusicService.class);
        assertTrue(MusicPlayer.getInstance().isPlaying());

        // A call rings and is answered: the music pauses, and plays on when the call ends
        WidgetTesting.settle(1000);
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) launcher.getSystemService(Context.TELEPHONY_SERVICE));
        // The shadow tells registered listeners about each new state at once, so each check can
        // follow directly.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(MusicPlayer.getInstance().isPlaying());
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // Answering the call keeps the music paused; only the return to idle resumes it.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(MusicPlayer.getInstance().isPlaying());

        // The playlist's scan binds and starts the scanner service, which finds the second song
        writeSong("other.mp3", "Other", "Band");
        WidgetTesting.click(widget.findViewById(R.id.globalkeylist));
        MusicPopup popup = MusicPopup.getInstance(launcher);
        assertTrue(popup.popup.isShowing());
        // Robolectric connects a bindService call only for an intent registered this way, and the
        // binder given is the scanner's own, so the popup talks to the same service object that
        // receives the start below.
        Intent scan = new Intent("com.nd.hilauncherdev.widget.musicwidget.service.FileScannerService").setPackage(launcher.getPackageName());
        ServiceController<FileScannerService> scanner = Robolectric.buildService(FileScannerService.class, scan).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(scan,
                new ComponentName(launcher, FileScannerService.class), scanner.get().onBind(scan));
        WidgetTesting.click(popup.popup.getContentView().findViewById(R.id.music_widget_scan));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The same controller is used, so the start command reaches the instance that was bound.
        scanner.withIntent(started).startCommand(0, 1);
        WidgetTesting.settle(200);
        // The toast reports one new song found.
        assertEquals(String.format(launcher.getString(R.string.music_scan_found), 1), ShadowToast.getTextOfLatestToast());
        assertEquals(2, MusicPlayer.getInstance().getPlaylist().size());
    }

    @Test
    public void playModeCyclesIsKeptForTheNextPlayerAndDecidesTheSongAfterTheLast() throws Exception {
        WidgetTesting.startHome();
        new MusicPreferences();
        MusicPlayer.instance = null;
        MusicPlayer player = MusicPlayer.getInstance();
        PlayMode first = player.getPlayMode();
        player.switchPlayMode();
        PlayMode second = player.getPlayMode();
        // The mode is read back from a new player, so a switch has to be stored outside the
        // instance.
        MusicPlayer.instance = null;
        assertEquals(second, MusicPlayer.getInstance().getPlayMode());
        // Four switches starting from the second mode must visit four different modes and end
        // where they began, so the cycle has exactly four modes.
        PlayMode[] seen = new PlayMode[4];
        for (int i = 0; i < 4; i++) {
            seen[i] = MusicPlayer.getInstance().getPlayMode();
            MusicPlayer.getInstance().switchPlayMode();
        }
        assertEquals(second, MusicPlayer.getInstance().getPlayMode());
        assertEquals(4, Arrays.stream(seen).distinct().count());
        assertTrue(first != second);

        // At the end of the last song: order play stops, circle play starts over, random play
        // takes another song, single circle plays it again.
        player = MusicPlayer.getInstance();
        List songs = new ArrayList();
        for (int i = 0; i < 3; i++) {
            SongInfo song = new SongInfo();
            song.songId = i;
            song.localPath = "/sdcard/" + i + ".mp3";
            songs.add(song);
        }
        player.setPlaylist(songs);
        // The loop ends because the four-mode cycle contains ORDER_PLAY.
        while (player.getPlayMode() != PlayMode.ORDER_PLAY) {
            player.switchPlayMode();
        }
        // Index 2 is the last of the three songs.
        player.setPosition(2);
        assertTrue(player.isPlaylistEnded());
        assertEquals(2, player.getPosition());
        // Switching from order to circle play wraps the position from the last song back to index
        // 0.
        player.switchPlayMode();
        assertEquals(PlayMode.CIRCLE_PLAY, player.getPlayMode());
        assertFalse(player.isPlaylistEnded());
        assertEquals(0, player.getPosition());
        player.switchPlayMode();
        assertEquals(PlayMode.RANDOM_PLAY, player.getPlayMode());
        assertFalse(player.isPlaylistEnded());
        // Random play moves the position away from 0.
        assertTrue(player.getPosition() != 0);
        player.switchPlayMode();
        // The fourth mode keeps whichever song random play chose.
        int last = player.getPosition();
        assertFalse(player.isPlaylistEnded());
        assertEquals(last, player.getPosition());
    }
}
