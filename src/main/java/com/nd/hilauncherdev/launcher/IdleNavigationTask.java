/*
 * Idle handler that inflates the navigation view into the launcher's single view group the first
 * time the main thread is idle.
 */
package com.nd.hilauncherdev.launcher;

import android.os.MessageQueue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.launcher.navigation.NavigationView;

/**
 * Builds the navigation page left of the workspace once the main thread is idle.
 */
class IdleNavigationTask implements MessageQueue.IdleHandler {
    final Launcher launcher;

    IdleNavigationTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean queueIdle() {
        // Skipped when the view already exists or the activity is finishing, so repeated
        // registration builds it at most once.
        if (launcher.navigationView == null && !launcher.isFinishing()) {
            NavigationView view = (NavigationView) LayoutInflater.from(launcher)
                    .inflate(R.layout.launcher_navigation, launcher.singleViewGroup, false);
            view.setActivity(launcher);
            launcher.singleViewGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            launcher.navigationView = view;
        }
        // False unregisters the handler after one call.
        return false;
    }
}
