/*
 * Gets the old theme id from ThemeManager and applies it with a wait dialog, reaching the launcher
 * through the receiver's shared LauncherReceivers.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.theme.ThemeManager;

class OldThemeRunnable implements Runnable {
    final OldThemeReceiver receiver;

    OldThemeRunnable(OldThemeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        String oldThemeId = ThemeManager.getOldThemeId(receiver.receivers.launcher);
        ThemeManager.applyThemeWithWaitDialog(receiver.receivers.launcher, oldThemeId);
    }
}
