/*
 * Executing this action calls SystemToggler.openOneKeyOffScreen; the stored shortcut is used only
 * by the base class.
 */
package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.Context;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

public class SystemSettingsAction extends ToggleAction {
    public SystemSettingsAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {
        SystemToggler.openOneKeyOffScreen(context);
    }
}
