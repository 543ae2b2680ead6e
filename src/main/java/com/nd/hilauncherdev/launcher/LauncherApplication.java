/*
 * Process-wide setup: onCreate prepares theme storage, crash handling, configuration, the icon
 * cache and the model. setLauncher later ties them to the running launcher activity.
 */
package com.nd.hilauncherdev.launcher;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.os.Handler;

import com.nd.hilauncherdev.datamodel.ThemeStorage;

import com.nd.hilauncherdev.launcher.crash.CrashHandler;

/**
 * The launcher's process: sets up configuration, the crash handler, the icon cache and the model
 * shared by the launcher activity and the receivers.
 */
public class LauncherApplication extends Application {

    public IconCache iconCache;
    public LauncherModel model;
    /**
     * Receives the package broadcasts that ApplicationChangeReceiver passes on.
     */
    public BroadcastReceiver receiver;
    public LauncherShortcutHandler shortcutHandler;

    private Launcher launcher;

    @Override
    public void onCreate() {
        super.onCreate();
        ThemeStorage.setContext(this);
        CrashHandler.getInstance().init(this);
        LauncherConfig.init(this);
        iconCache = new IconCache(this);
        model = new LauncherModel(this, iconCache);
        // The model itself is the package broadcast receiver.
        receiver = model;
        // Changes under the favorites URI and its descendants reach a WorkspaceObserver through a
        // handler created here, on the main thread.
        getContentResolver().registerContentObserver(FavoritesContract.notifyUri, true, new WorkspaceObserver(this, new Handler()));
    }

    /**
     * Hands the model to a newly created launcher.
     */
    public LauncherModel setLauncher(Launcher launcher) {
        // Each new launcher replaces the previous one, gets a fresh shortcut handler, and becomes
        // the model's callback target.
        this.launcher = launcher;
        shortcutHandler = new LauncherShortcutHandler(launcher);
        model.initialize(launcher);
        return model;
    }

    public Launcher getLauncher() {
        return launcher;
    }

    public LauncherModel getModel() {
        return model;
    }

    public IconCache getIconCache() {
        return iconCache;
    }
}
