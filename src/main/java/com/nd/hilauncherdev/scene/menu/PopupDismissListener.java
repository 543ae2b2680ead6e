/*
 * On popup dismissal, tears down overlay state only while the overlay is still visible: hides it,
 * leaves local mode, redraws the grid and unregisters receivers. The window and applying flags are
 * cleared in every case.
 */
package com.nd.hilauncherdev.scene.menu;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final SceneMenu manager;

    PopupDismissListener(SceneMenu manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss() {
        if (manager.launcher.getOverlayView().getVisibility() == View.VISIBLE) {
            manager.launcher.getOverlayView().setVisibility(View.GONE);
            manager.adapter.setLocalMode(false);
            manager.adapter.notifyDataSetChanged();
            manager.unregisterReceivers();
        }

        manager.windowAppeared = false;
        manager.applying = false;
    }

}
