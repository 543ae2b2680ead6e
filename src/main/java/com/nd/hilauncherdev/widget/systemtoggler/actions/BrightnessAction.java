/*
 * Executing this action calls SystemToggler.openBrightnessSettings and toggles no state itself;
 * the stored shortcut is used only by the base class.
 */
package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.Context;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

public class BrightnessAction extends ToggleAction {
    public BrightnessAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {
        //亮度
        SystemToggler.openBrightnessSettings(context);

    }
}
