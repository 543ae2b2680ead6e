/*
 * Key listener on the popup content that closes a showing popup on any key-down or any menu-key
 * event; returning false lets the event go on to other handlers.
 */
package com.nd.hilauncherdev.menu;

import android.view.KeyEvent;
import android.view.View;

class MenuKeyListener implements View.OnKeyListener {

    final MenuPopup menu;

    MenuKeyListener(MenuPopup m){
        this.menu = m;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN || keyCode == KeyEvent.KEYCODE_MENU) && menu.popup.isShowing()) {
            menu.popup.dismiss();
        }
        return false;
    }
}
