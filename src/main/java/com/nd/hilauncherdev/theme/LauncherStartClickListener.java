/*
 * Click handler that always starts the Launcher activity in a new task from the stored Context;
 * applyThemeWithWaitDialog gives it to its dialog next to the theme-apply listener.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.launcher.Launcher;

class LauncherStartClickListener implements View.OnClickListener {

    private final Context context;

    LauncherStartClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(context, Launcher.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
