/*
 * Opens this launcher's own switch detail screen whenever the action is executed.
 */
package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.widget.systemtoggler.SystemSwitchDetailActivity;

public class SwitchDetailAction extends ToggleAction {
    public SwitchDetailAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {
        Intent intent = new Intent(context, SystemSwitchDetailActivity.class);
        // NEW_TASK is needed because the context may not be an Activity; the launch goes straight
        // through context.startActivity, so any failure is not caught here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
