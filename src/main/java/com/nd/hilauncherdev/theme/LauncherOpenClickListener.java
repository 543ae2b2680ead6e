/*
 * Click handler that starts the Launcher activity from the stored Context, but only when it was
 * built with openLauncher true; with false, a click does nothing.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.launcher.Launcher;

class LauncherOpenClickListener implements View.OnClickListener {

    private final boolean openLauncher;
    private final Context context;

    LauncherOpenClickListener(boolean openLauncher, Context context) {
        this.openLauncher = openLauncher;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (openLauncher) {
            Intent intent = new Intent();
            intent.setClass(context, Launcher.class);
            // NEW_TASK lets startActivity work when the stored Context is not an Activity, such as
            // an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
