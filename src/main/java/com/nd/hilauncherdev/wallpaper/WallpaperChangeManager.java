/*
 * Keeps one shared instance that steps through the sorted file names of the download folder. Each
 * tap starts a background WallpaperLoadTask and blocks further taps until the result comes back.
 * The handler, bound to the main looper, receives the task's message and calls onChanged, which
 * clears the busy flag, may show a toast and broadcasts the stop-flash intent. The tap path and
 * onChanged are synchronized on the instance, so the busy flag and the index change under one
 * lock.
 */
package com.nd.hilauncherdev.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.PandaPaths;

import java.io.File;
import java.util.Arrays;

/**
 * One-tap wallpaper change: each tap sets the next picture of the shop's wallpaper folder, in name
 * order, as the wallpaper.
 */
public class WallpaperChangeManager {

    private static WallpaperChangeManager instance;

    /**
     * Folder of the wallpapers the shop has downloaded.
     */
    static final String WALLPAPER_DIR = PandaPaths.SHOP_DIR + "/wallpaper/download";

    /**
     * Position of the next picture in the sorted listing, reduced below the listing length after
     * each tap.
     */
    private int nextIndex;
    private boolean changing;
    private final Handler handler = new ResultHandler(this);

    public static synchronized WallpaperChangeManager getInstance() {
        if (instance == null) {
            instance = new WallpaperChangeManager();
        }
        return instance;
    }

    /**
     * Whether the change may download pictures over 2G or 3G.
     */
    public static void setOneClickChange2g3gDownload(boolean allowed) {
        Context context = com.nd.hilauncherdev.datamodel.ThemeStorage.getContext();
        if (context != null) {
            context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                    .putBoolean("use2GOr3GDownloadWallpaper", allowed).commit();
        }
    }

    /**
     * Sets the next local wallpaper; a tap while one is being set is ignored.
     */
    public synchronized void onOneClickChange(Context context) {
        // Set just before the load thread starts and cleared only in onChanged, so taps in between
        // do nothing.
        if (changing) {
            return;
        }
        String[] names = new File(WALLPAPER_DIR).list();
        if (names == null || names.length == 0) {
            return;
        }
        Arrays.sort(names);
        // The modulo covers a folder that shrank since the last tap: with index 5 and 3 files, the
        // picture at 2 is used and the index becomes 0.
        String path = WALLPAPER_DIR + "/" + names[nextIndex % names.length];
        nextIndex = (nextIndex + 1) % names.length;
        changing = true;
        new Thread(new WallpaperLoadTask(this, path, context.getApplicationContext(), handler)).start();
    }

    /**
     * Tells the one-tap widgets that the change is done, so that they stop spinning and take the
     * next tap.
     */
    synchronized void onChanged(Message msg, Context context) {
        changing = false;
        // arg1 carries a string resource id for the toast, and zero means no message.
        if (msg.arg1 != 0 && context != null) {
            Toast.makeText(context, msg.arg1, Toast.LENGTH_SHORT).show();
        }
        if (context != null) {
            context.sendBroadcast(new Intent("nd.panda.action.internal.stopflash.swap.wallpaper"));
        }
    }

    /**
     * Receives the result of a wallpaper change on the main thread.
     */
    static class ResultHandler extends Handler {
        final WallpaperChangeManager manager;

        ResultHandler(WallpaperChangeManager manager) {
            super(Looper.getMainLooper());
            this.manager = manager;
        }

        @Override
        public void handleMessage(Message msg) {
            manager.onChanged(msg, com.nd.hilauncherdev.datamodel.ThemeStorage.getContext());
        }
    }
}
