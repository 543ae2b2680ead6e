/*
 * Starts the first model load for a launcher; initialize marks binding unfinished before starting
 * the loader, so the launcher knows results are still to come.
 */
package com.nd.hilauncherdev.launcher;

/**
 * Runs the launcher's first load once its views are ready.
 */
public class LauncherInitializer {

    /**
     * When set, a configuration change also refreshes the status and navigation bar heights.
     */
    public static boolean refreshOnConfigChange = true;

    private final Launcher launcher;
    private final LauncherModel model;

    public LauncherInitializer(Launcher launcher, LauncherModel model) {
        this.launcher = launcher;
        this.model = model;
    }

    /**
     * Loads the workspace and the drawer from the provider and binds them.
     */
    public void initialize() {
        launcher.setBindingFinished(false);
        // Flags: a launching load that does not skip binding and has no workspace loaded yet.
        model.startLoader(launcher, true, false, false);
    }
}
