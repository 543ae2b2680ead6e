/*
 * A Handler tied to a Launcher that acts on three message codes. Code 0 switches the theme through
 * LocalThemeStore when shaking is enabled. Code 1 starts the model loader unless
 * launcher.needsReload is set. Code 2 refreshes the dock bar. Every message, known code or not, is
 * then passed to the base Handler.
 */
package com.nd.hilauncherdev.launcher;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.theme.localtheme.LocalThemeStore;

class LauncherHandler extends Handler {

    final Launcher launcher;


    LauncherHandler(Launcher launcher) {
        super();
        this.launcher = launcher;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 0://主题调换
                if (LocalThemeStore.getInstance().isShakeEnabled()) {
                    LocalThemeStore.getInstance().switchTheme(launcher);
                }
                break;
            case 1:
                if (!launcher.needsReload) {
                    launcher.model.startLoader(launcher,  true, false,true);
                }
                break;
            case 2://刷新DOCK上的图标
                launcher.refreshDockbar();
                break;
        }
        super.handleMessage(msg);
    }
}
