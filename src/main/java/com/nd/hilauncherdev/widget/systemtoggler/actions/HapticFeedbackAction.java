/*
 * ToggleAction subclass whose execute makes a single SystemToggler call; the shortcut info only
 * goes to the superclass.
 */
package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.Context;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

/**
 * Toggles haptic feedback with no analytics event.
 */
public class HapticFeedbackAction extends ToggleAction {
    public HapticFeedbackAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {
        //触感反馈
        SystemToggler.toggleTactilityReaction(context);
    }
}
