/*
 * ToggleAction subclass whose execute passes straight to SystemToggler.toggleRingerMode; the
 * shortcut info only goes to the superclass.
 */
package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.Context;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

/**
 * Cycles the ringer mode with no analytics event.
 */
public class RingModeAction extends ToggleAction {
    public RingModeAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {
        SystemToggler.toggleRingerMode(context);
    }
}
