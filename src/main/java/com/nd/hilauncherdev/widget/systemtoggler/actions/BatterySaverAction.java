/*
 * Switches the ring volume between silent and a fixed level through BatteryUtils, then shows a
 * toast naming the mode.
 */
package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;
import com.nd.android.pandahome.hd.R;

public class BatterySaverAction extends ToggleAction {

    public BatterySaverAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {
        int batterySaver = BatteryUtils.getRingVolume(context);
        // Any positive volume counts as on: a volume of 3 is set to 0, while 0 or a negative value
        // is raised to 7.
        if (batterySaver > 0) {
            BatteryUtils.setRingVolume(context, 0);
            ToastNotifier.showToast(context, R.string.sys_slient_mode_disabled);
        } else {
            BatteryUtils.setRingVolume(context, 7);
            ToastNotifier.showToast(context, R.string.sys_ring_mode_disabled);
        }
    }

}
