/*
 * Handles the system-switch broadcasts for the detail activity. A ringer-mode change moves the
 * ring bar to the current ring volume. The toggler's own action stores the "flashToggle" extra in
 * showWarning. Screen-off sends a flashlight-off notification when showWarning is set. Every
 * intent that has an action ends by refreshing the main switch view.
 */
package com.nd.hilauncherdev.widget.systemtoggler;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;

/**
 * 系统开关状态监听接收者
 */
class SystemStateReceiver extends SystemSwitchToggleReceiver {

    final SystemSwitchDetailActivity activity;

    SystemStateReceiver(SystemSwitchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleToggle(Context context, Intent intent) {
        // A null intent or action returns before the refresh.
        if (intent == null || intent.getAction() == null) return;
        if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(intent.getAction())) {
            int ringVolume = activity.audioManager.getStreamVolume(AudioManager.STREAM_RING);
            //刷新seekbars
            activity.ringBar.setProgress(ringVolume);
        } else if (intent.getAction().equals(SystemToggler.receiveAction)) {
            SystemToggler.showWarning = intent.getBooleanExtra("flashToggle",
                    false);
        } else if (intent.getAction().equals(
                Intent.ACTION_SCREEN_OFF)) {
            if (SystemToggler.showWarning) {
                SystemToggler.notifyFlashLightState(activity.context, false);
            }
        }
        //更新开关
        activity.mainView.refresh();
    }
}
