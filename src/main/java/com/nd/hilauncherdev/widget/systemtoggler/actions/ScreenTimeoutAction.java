/*
 * Executing this action calls SystemToggler.cycleScreenOvertime, which moves the screen timeout to
 * its next setting; the shortcut is used only by the base class.
 */
package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.Context;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

public class ScreenTimeoutAction extends ToggleAction {
    public ScreenTimeoutAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {
        SystemToggler.cycleScreenOvertime(context);
    }

}
