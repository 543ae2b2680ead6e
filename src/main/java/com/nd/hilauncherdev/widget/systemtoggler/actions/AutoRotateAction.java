/*
 * Executing this toggle switches auto-rotation through SystemToggler, and the stored shortcut is
 * used only by the base class.
 */
package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.Context;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

public class AutoRotateAction extends ToggleAction {
    public AutoRotateAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {
        //自动旋转

        SystemToggler.toggleAutoRotate(context);
    }
}
