/*
 * Registered by MenuPopup as its dismiss listener: when the popup closes, it hides the launcher's
 * overlay view with a fast fade-out. If the overlay is not visible, it does nothing.
 */
package com.nd.hilauncherdev.menu.popup;

import com.nd.android.pandahome.hd.R;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

final class DismissListener implements PopupWindow.OnDismissListener {
    final MenuPopup menu;

    DismissListener(MenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public void onDismiss() {
        if (menu.launcher.getOverlayView().getVisibility() == View.VISIBLE) {
            menu.launcher.getOverlayView().startAnimation(
                    AnimationUtils.loadAnimation(menu.launcher, R.anim.fade_out_fast));
            menu.launcher.getOverlayView().setVisibility(View.GONE);
        }
    }
}
