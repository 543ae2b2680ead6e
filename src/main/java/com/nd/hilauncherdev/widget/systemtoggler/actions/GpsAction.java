/*
 * Executing this toggle switches GPS through SystemToggler, and the stored shortcut is used only
 * by the base class.
 */
package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.Context;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

public class GpsAction extends ToggleAction {
    public GpsAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {
        //GPS
        SystemToggler.toggleGps(context);
    }
}
