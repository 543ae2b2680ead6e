/*
 * Owns every broadcast receiver the launcher listens to and registers or unregisters them together
 * on the launcher. Each receiver keeps this object to reach the launcher. The two wallpaper
 * receivers also share two flags here: the edit receiver clears wallpaperChangePending and stores
 * the rolling choice, and the changed receiver uses them. unregisterAll expects registerAll to
 * have run, since Context.unregisterReceiver throws for a receiver that is not registered.
 */
package com.nd.hilauncherdev.launcher;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;

public class LauncherReceivers {

    /**
     * Package-private so receivers can reach it as receivers.launcher. It stays null with the
     * no-argument constructor, and every register and unregister method uses it.
     */
    Launcher launcher;

    private ScreenOffReceiver screenOffReceiver;
    private WallpaperEditReceiver wallpaperEditReceiver;
    private WallpaperChangedReceiver wallpaperChangedReceiver;
    private MediaReceiver mediaReceiver;
    private OldThemeReceiver oldThemeReceiver;
    private BroadcastReceiver toggleReceiver;
    private AppNameFontReceiver fontReceiver;
    private RefreshUIReceiver refreshReceiver;
    private DynamicIconReceiver timeReceiver;
    private BackupReceiver backupReceiver;
    private SceneMenuReceiver sceneMenuReceiver;
    private DownloadReceiver downloadReceiver;

    /**
     * True means no wallpaper edit is waiting; WallpaperEditReceiver sets it false, and
     * WallpaperChangedReceiver sets it back to true after applying the rolling flag.
     */
    boolean wallpaperChangePending = true;
    /**
     * Rolling choice from the wallpaper edit broadcast, kept until the next wallpaper-changed
     * broadcast applies it.
     */
    boolean wallpaperRolling = false;

    public LauncherReceivers() {
    }

    public LauncherReceivers(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Keeps an existing receiver instance, while most other register methods build a new one on
     * every call.
     */
    private void registerScreenOffReceiver() {
        final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        if (screenOffReceiver == null) {
            screenOffReceiver = new ScreenOffReceiver(this);
        }

        launcher.registerReceiver(screenOffReceiver, filter);
    }

    /**
     * The try/catch covers unregisterReceiver throwing when the receiver is not currently
     * registered; the error is printed and ignored.
     */
    private void unregisterScreenOffReceiver() {
        try {
            if (screenOffReceiver != null) {
                launcher.unregisterReceiver(screenOffReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerWallpaperEditReceiver() {
        wallpaperEditReceiver = new WallpaperEditReceiver(this);
        final IntentFilter filter = new IntentFilter("com.nd.android.pandahome.wallpaper_edit");
        launcher.registerReceiver(wallpaperEditReceiver, filter);
    }

    private void registerWallpaperChangedReceiver() {
        wallpaperChangedReceiver = new WallpaperChangedReceiver(this);
        final IntentFilter filter = new IntentFilter(
                Intent.ACTION_WALLPAPER_CHANGED);
        launcher.registerReceiver(wallpaperChangedReceiver, filter);
    }

    private void registerMediaReceiver() {
        mediaReceiver = new MediaReceiver(this);
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        // Mount and unmount broadcasts carry a file URI for the volume, so the filter needs the
        // file scheme for them to match.
        filter.addDataScheme("file");
        launcher.registerReceiver(mediaReceiver, filter);
    }

    private void registerOldThemeReceiver() {
        oldThemeReceiver = new OldThemeReceiver(this);
        final IntentFilter filter = new IntentFilter("com.nd.pandahome.internal.apply.oldtheme");
        launcher.registerReceiver(oldThemeReceiver, filter);
    }

    private void registerToggleReceiver() {
        toggleReceiver = new ToggleReceiver(this);
        final IntentFilter filter = new IntentFilter(SystemToggler.receiveAction);
        launcher.registerReceiver(toggleReceiver, filter);
    }

    private void registerFontReceiver() {
        fontReceiver = new AppNameFontReceiver(this);
        final IntentFilter filter = new IntentFilter();
        filter.addAction("nd.panda.action.internal.ACTION_MODIFY_APP_NAME_FONT");
        filter.addAction("nd.panda.action.internal.ACTION_GET_APP_NAME_FONT");
        filter.addAction("nd.panda.action.internal.refresh.app.name");
        launcher.registerReceiver(fontReceiver, filter);
    }

    private void registerRefreshReceiver() {
        refreshReceiver = new RefreshUIReceiver(this);
        final IntentFilter filter = new IntentFilter("nd.pandahome.internal.launcher.refreshUI");
        launcher.registerReceiver(refreshReceiver, filter);
    }


    private void registerTimeReceiver() {
        timeReceiver = new DynamicIconReceiver(this);
        // Battery-changed is a sticky broadcast, so this receiver gets the last battery state as
        // soon as it registers, and the battery icon refreshes straight away.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        launcher.registerReceiver(timeReceiver, filter);
    }

    private void registerBackupReceiver() {
        backupReceiver = new BackupReceiver(this);
        final IntentFilter filter = new IntentFilter();
        filter.addAction("action_myphone_mybackup_CALL_BACKUP");
        filter.addAction("action_myphone_mybackup_CALL_RESTORE");
        launcher.registerReceiver(backupReceiver, filter);
    }
    
    private void registerSceneMenuReceiver() {
        if (sceneMenuReceiver == null) {
            sceneMenuReceiver = new SceneMenuReceiver(this);
        }
        final IntentFilter filter = new IntentFilter("com.nd.hilauncherdev.scene.top.menu.dismiss");
        launcher.registerReceiver(sceneMenuReceiver, filter);
    }

    private void registerDownloadReceiver() {
        downloadReceiver = new DownloadReceiver(this);
        final IntentFilter filter = new IntentFilter();
        filter.addAction("action_silence_download_completed");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        launcher.registerReceiver(downloadReceiver, filter);
    }
    
    /**
     * Each call creates new receivers for all but the screen-off and scene-menu ones, and the
     * fields keep only the latest instances.
     */
    public void registerAll() {
        registerFontReceiver();
        registerToggleReceiver();
        registerRefreshReceiver();
        registerOldThemeReceiver();
        registerMediaReceiver();
        registerWallpaperEditReceiver();
        registerWallpaperChangedReceiver();
        registerTimeReceiver();
        registerScreenOffReceiver();
        registerBackupReceiver();
        registerSceneMenuReceiver();
        registerDownloadReceiver();
    }

    /**
     * Only the screen-off receiver goes through the guarded helper; the others call
     * unregisterReceiver directly.
     */
    public void unregisterAll() {
        launcher.unregisterReceiver(fontReceiver);
        launcher.unregisterReceiver(refreshReceiver);
        launcher.unregisterReceiver(oldThemeReceiver);
        launcher.unregisterReceiver(toggleReceiver);
        launcher.unregisterReceiver(mediaReceiver);
        launcher.unregisterReceiver(wallpaperEditReceiver);
        launcher.unregisterReceiver(wallpaperChangedReceiver);
        launcher.unregisterReceiver(timeReceiver);
        unregisterScreenOffReceiver();
        launcher.unregisterReceiver(backupReceiver);
        launcher.unregisterReceiver(sceneMenuReceiver);
        launcher.unregisterReceiver(downloadReceiver);
    }

}
