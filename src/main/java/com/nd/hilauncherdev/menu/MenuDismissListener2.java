/*
 * Dismiss callback for a MenuPopup's window; it keeps the menu reference but does nothing on
 * dismissal.
 */
package com.nd.hilauncherdev.menu;

import android.widget.PopupWindow;

class MenuDismissListener2 implements PopupWindow.OnDismissListener {

    final MenuPopup menu;

    MenuDismissListener2(MenuPopup menu){
        this.menu = menu;
    }

    @Override
    public void onDismiss() {
    }
}
