package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.Context;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

/**
 * Cycles the ringer mode with no analytics event.
 */
public class RingerModeAction extends ToggleAction {
    public RingerModeAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {
        SystemToggler.toggleRingerMode(context);
    }
}
