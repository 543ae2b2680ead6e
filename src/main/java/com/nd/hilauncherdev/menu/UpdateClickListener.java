/*
 * Confirm action of the update dialog: it runs UpdateChecker.checkUpdate with the menu's launcher
 * and handler, reaching both through the item click listener that created the dialog.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.webconnect.versionupdate.UpdateChecker;

class UpdateClickListener implements View.OnClickListener {

    final MenuItemClickListener2 itemClickListener;

    UpdateClickListener(MenuItemClickListener2 itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        UpdateChecker.checkUpdate(itemClickListener.menu.launcher, itemClickListener.menu.handler, true);
    }
}
