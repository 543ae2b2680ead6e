/*
 * Toggle action that reads the current vibrate setting and sets the sound mode to the opposite
 * state through BatteryUtils. It then shows a toast naming the new state.
 */
package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;
import com.nd.android.pandahome.hd.R;

public class VibrateAction extends ToggleAction {

    public VibrateAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {
        int modeToToast;
        // Only the value 1 counts as on, so any other value is treated as off and switches the
        // mode on.
        if (1 == BatteryUtils.getVibrateSetting(context)) {
            BatteryUtils.applySoundMode(context, false);
            modeToToast = R.string.sys_virbation_mode_disabled;
        } else {
            BatteryUtils.applySoundMode(context, true);
            modeToToast = R.string.sys_virbation_mode_enabled;
        }
        // The toast reflects the mode just requested, not a value read back after the change.
        ToastNotifier.showToast(context, modeToToast);
    }


}
