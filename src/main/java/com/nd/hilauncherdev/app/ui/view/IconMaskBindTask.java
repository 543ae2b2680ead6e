/*
 * Runnable that copies a shortcut's state onto an IconMaskTextView and then repaints it.
 */
package com.nd.hilauncherdev.app.ui.view;

import com.nd.hilauncherdev.launcher.ShortcutInfo2;

class IconMaskBindTask implements Runnable {

    private final ShortcutInfo2 itemInfo;

    final IconMaskTextView view;

    IconMaskBindTask(IconMaskTextView maskView, ShortcutInfo2 item) {
        view = maskView;
        itemInfo = item;
    }

    @Override
    public void run() {
        // The label drawer is active only when hidden is 0 and showLabel is set.
        view.iconTextDrawer.setActive(itemInfo.hidden == 0 && itemInfo.showLabel);
        view.setIconBitmap(itemInfo.icon);
        view.updateIconState(itemInfo);
        view.invalidate();
    }
}
