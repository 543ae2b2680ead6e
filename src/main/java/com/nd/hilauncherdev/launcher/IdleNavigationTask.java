package com.nd.hilauncherdev.launcher;

import android.os.MessageQueue;
import android.view.ViewGroup;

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
        if (launcher.navigationView == null && !launcher.isFinishing()) {
            NavigationView view = new NavigationView(launcher, null);
            view.setActivity(launcher);
            launcher.singleViewGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            launcher.navigationView = view;
        }
        return false;
    }
}
