/*
 * Builds and shows the playlist popup for the music widget as a singleton. init inflates the
 * layout, sizes a PopupWindow and attaches a MusicListAdapter over MusicPlayer's playlist. show
 * registers UpdateReceiver for progress, stop and reset broadcasts, and the dismiss listener
 * unregisters it. The scan button binds to and starts a file scanner service;
 * MusicServiceConnection adds this object as its ScanListener, and onScanEvent turns scanned mp3
 * files into SongInfo rows in a SongCache before reloading the playlist into MusicPlayer.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import com.nd.android.pandahome.hd.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.widget.musicwidget.service.SongCache;
import com.nd.hilauncherdev.widget.musicwidget.b.AudioFile;
import com.nd.hilauncherdev.widget.musicwidget.b.Id3Tag;
import com.nd.hilauncherdev.widget.musicwidget.b.SongDurationReader;
import com.nd.hilauncherdev.widget.musicwidget.service.ScanListener;

import java.io.File;
import java.util.List;

/**
 * 播放列表界面
 */
public class MusicPopup implements ScanListener {
    public static MusicPopup instance = null;
    PopupWindow popup;
    private LayoutInflater inflater;
    private View rootView;
    private LinearLayout container;
    private ListView listView;
    private Button scanButton;
    MusicListAdapter adapter;
    /**
     * Makes show attach the key listener on the first display only.
     */
    private boolean firstShow = true;
    /**
     * Opened lazily by a scan or by addSong, and closed when a scan ends.
     */
    private SongCache songAdapter;
    /**
     * Holder of the row shown as playing. UpdateReceiver writes progress into its time text, and
     * refreshPlaylist clears it before the list redraws.
     */
    ViewHolder playingRow;
    /**
     * -1 before any scan, then the last scan event code: 0 started, 1 file found, 2 finished.
     * ScanClickListener refuses a new scan while it is 1.
     */
    int scanState = -1;
    /**
     * Set once MusicServiceConnection has added this popup as a scan listener, so later
     * connections do not add it twice.
     */
    boolean serviceBound;
    Context context;
    BroadcastReceiver resetReceiver = new UpdateReceiver(this);
    private ServiceConnection serviceConnection = new MusicServiceConnection(this);
    /**
     * Counted during a scan, reported when the scan ends, then reset to 0.
     */
    private int scannedCount = 0;

    /**
     * 音乐播放列表
     */
    private MusicPopup(Context context) {
        this.context = context;
        init(context);
    }

    /**
     * 播放列表单例
     */
    public static MusicPopup getInstance(Context context) {
        // The context from the first call is kept for the singleton's whole life; later arguments
        // are ignored.
        if (instance == null)
            instance = new MusicPopup(context);
        return instance;
    }

    /**
     * Formats milliseconds as minutes:seconds, for example 83000 gives 01:23. The minutes field
     * is not wrapped at 60.
     */
    String formatTime(long milSec) {
        long seconds = milSec / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Shows the row's cover area and paints title, artist, time and indicator in one accent
     * colour. unhighlightRow hides the cover and restores separate grey tones, so both must change
     * together when row styling changes.
     */
    void highlightRow(ViewHolder holder) {
        holder.coverContainer.setVisibility(View.VISIBLE);
        holder.titleText.setTextColor(Color.parseColor("#00a5fe"));
        holder.artistText.setTextColor(Color.parseColor("#00a5fe"));
        holder.timeText.setTextColor(Color.parseColor("#00a5fe"));
        holder.indicatorIcon.setBackgroundColor(Color.parseColor("#00a5fe"));
    }

    void unhighlightRow(ViewHolder holder) {
        holder.coverContainer.setVisibility(View.GONE);
        holder.titleText.setTextColor(Color.parseColor("#393939"));
        holder.artistText.setTextColor(Color.parseColor("#707070"));
        holder.timeText.setTextColor(Color.parseColor("#b0b0b0"));
        holder.indicatorIcon.setBackgroundColor(Color.parseColor("#b0b0b0"));
    }

    /**
     * Called at the end of init, once the views have been found.
     */
    private void bindListeners() {
        container.setOnClickListener(new CloseClickListener(this));
        scanButton.setOnClickListener(new ScanClickListener(this));
        listView.setOnItemClickListener(new PlaylistItemClickListener(this));

    }

    final void sendResetBroadcast() {
        Intent intent = new Intent("com.nd.hilauncherdev.widget.music.reset_views");
        context.sendBroadcast(intent);
    }

    /**
     * Setting the package makes the intent resolve only to a service inside this app.
     */
    final void startMusicService() {
        Intent intent = new Intent("com.nd.hilauncherdev.widget.musicwidget.service.MusicService");
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    private void showContainer() {
        // The theme context is cast to Launcher, so a non-null context of another type throws
        // ClassCastException.
        Launcher launcher = (Launcher)ThemeStorage.getThemeContext();
        if (launcher != null) {
            launcher.getOverlayView().setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_in_slow);
            launcher.getOverlayView().startAnimation(anim);
        }
    }

    final void hideContainer() {
        Launcher launcher = (Launcher)ThemeStorage.getThemeContext();
        if (launcher != null) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_out_fast);
            // The end of the fade is handled by HideAnimationListener, which gets the launcher
            // passed in.
            animation.setAnimationListener(new HideAnimationListener(this, launcher));
            launcher.getOverlayView().startAnimation(animation);
        }
    }

    /**
     * 弹出播放列表并绑定所需的接收广播
     */
    public void show() {
        if (popup != null) {
            final IntentFilter intentFilter = new IntentFilter("com.nd.hilauncherdev.widget.music.AUTO_PLAY_UPDATE");
            intentFilter.addAction("com.nd.hilauncherdev.widget.music.service.stop");// 停止
            intentFilter.addAction("com.nd.hilauncherdev.widget.music.reset_views");// 更新视图
            // UpdateReceiver acts on AUTO_PLAY_UPDATE and reset_views; PopupDismissListener
            // unregisters it.
            this.context.registerReceiver(resetReceiver, intentFilter);
            if (!popup.isShowing()) {
                showContainer();
                // An empty adapter is filled from the player's current list before the first
                // display.
                if (adapter.getCount() <= 0)
                    adapter.setItems(MusicPlayer.getInstance().getPlaylist());
                popup.showAtLocation(rootView, 17, 0, 0);
                if (firstShow) {
                    firstShow = false;
                    // rootView was made focusable in touch mode in init, so it can receive the key
                    // events this listener handles.
                    rootView.setOnKeyListener(new DismissOnKeyListener(this));
                }
            }
        }
    }

    @Override
    public void onScanEvent(int event, File scannedFile) {
        switch (event) {
        // 开始扫描
        case 0:
            scanState = 0;
            ToastNotifier.showToast(context, R.string.music_scan_start);
            break;
        // 扫描到文件
        case 1:
            scanState = 1;
            // endsWith is case-sensitive, so a name ending in .MP3 is skipped.
            if (!scannedFile.getName().endsWith(".mp3"))
                return;

            if (songAdapter == null)
                songAdapter = new SongCache(context);

            AudioFile audioFile = null;
            try {
                audioFile = new AudioFile(scannedFile.getAbsolutePath());
                SongDurationReader reader = new SongDurationReader(audioFile);
                reader.read();
                // The reader's value is scaled by 1000 and later truncated to a long, so 83.5
                // becomes 83500.
                float duration = reader.getDuration() * 1000;

                Id3Tag id3Tag = audioFile.getId3Tag();
                // Files that have no ID3 tag are read but never added.
                if (id3Tag != null) {
                    SongInfo newSong = new SongInfo();
                    newSong.title = id3Tag.getTitle();
                    newSong.artist = id3Tag.getArtist();
                    newSong.localPath = scannedFile.getAbsolutePath();
                    newSong.duration = (long) duration;

                    // scannedCount grows only when insertSong returns true, and that count is what
                    // the end-of-scan toast reports.
                    boolean isDuplicated = songAdapter.insertSong(newSong);
                    if (isDuplicated)
                        scannedCount++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (audioFile != null)
                    audioFile.close();
            }

            break;
        // 扫描结束
        case 2:
            scanState = 2;
            if (scannedCount > 0) {
                // The found-songs message is formatted with the count, for example 3.
                String message = String.format(context.getString(R.string.music_scan_found),
                        scannedCount);
                ToastNotifier.showToast(context, message);
            } else {
                ToastNotifier.showToast(context, R.string.music_scan_none);
            }
            // Reloads the player's list from the song cache, then resets the counter for the next
            // scan.
            refreshPlaylist();
            scannedCount = 0;
            if (songAdapter != null) {
                songAdapter.close();
            }
            break;

        }
    }

    /**
     * MusicPlayer.play calls this for a song whose file is missing; it writes the song through
     * updateSong and reloads the list.
     */
    public void addSong(SongInfo songInfo) {
        if (songAdapter == null)
            songAdapter = new SongCache(context);
        songAdapter.updateSong(songInfo);
        refreshPlaylist();
    }

    public void startFileScan() {
        // The service scans the external storage root with the given mode and file type.
        Intent intent = new Intent("com.nd.hilauncherdev.widget.musicwidget.service.FileScannerService");
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString("scan_mode", "scan_directory");
        bundle.putString("scan_path", Environment.getExternalStorageDirectory() + "/");
        bundle.putInt("scan_file_type", 18);
        intent.putExtras(bundle);
        // Binding first lets MusicServiceConnection register this popup as a scan listener;
        // starting the service as well keeps it running apart from the binding.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        context.startService(intent);
    }

    public void init(Context context) {
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.view_music_play_list, null);
        container = (LinearLayout)rootView.findViewById(R.id.music_widget_popup_container);
        listView = (ListView)rootView.findViewById(R.id.music_widget_popup_list);
        scanButton = (Button)rootView.findViewById(R.id.music_widget_scan);

        // Width is 90% of the screen width in portrait and 90% of the screen height in landscape,
        // so 1080 px gives 972 px. The first assignment is always replaced by the branch.
        int w = (int)(ScreenMetrics.getScreenWidth(context) * 0.9f);
        if (ScreenMetrics.isLandscape(context))
            w = (int)(ScreenMetrics.getScreenHeight(context) * 0.9f);
        else
            w = (int)(ScreenMetrics.getScreenWidth(context) * 0.9f);
        popup = new PopupWindow(rootView, -1, -2);
        popup.setWidth(w);
        // The height is fixed at 420 dp, converted to pixels for this screen.
        popup.setHeight(ScreenMetrics.dipToPx(this.context, 420));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        popup.setBackgroundDrawable(dw);
        // Runs on every dismissal, including the one from CloseClickListener.
        popup.setOnDismissListener(new PopupDismissListener(this));
        rootView.setFocusableInTouchMode(true);
        // Calling getInstance here can create the MusicPlayer if it does not exist yet.
        adapter = new MusicListAdapter(this, MusicPlayer.getInstance().getPlaylist());
        listView.setAdapter(adapter);
        bindListeners();
    }

    public void refreshPlaylist() {
        // setPlaylist changes the player's existing list in place, and then the adapter is told to
        // redraw.
        List playlist = MusicLibrary.loadCachedSongs(context);
        MusicPlayer.getInstance().setPlaylist(playlist);
        playingRow = null;
        adapter.notifyDataSetChanged();
    }
}
