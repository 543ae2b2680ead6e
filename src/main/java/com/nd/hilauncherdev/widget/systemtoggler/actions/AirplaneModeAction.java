/*
 * Executing this toggle switches airplane mode by delegating entirely to SystemToggler, and the
 * base class keeps the shortcut for action matching.
 */
package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.Context;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

public class AirplaneModeAction extends ToggleAction {
    public AirplaneModeAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {
        //飞行模式
        SystemToggler.toggleAirplaneMode(context);
    }
}
