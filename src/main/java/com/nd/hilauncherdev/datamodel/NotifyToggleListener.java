/*
 * Each click flips the communicate-app-move setting and shows the menu icon for the new value.
 */
package com.nd.hilauncherdev.datamodel;

import com.nd.android.pandahome.hd.R;

import android.view.View;

import com.nd.hilauncherdev.settings.PersonalSettings;

class NotifyToggleListener implements View.OnClickListener {
    final AppPermissionActivity activity;

    NotifyToggleListener(AppPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean commApp = PersonalSettings.getInstance().isCommunicateAppMove();
            PersonalSettings.getInstance().setCommunicateAppMove(!commApp);
        // commApp still holds the old value, so a setting that was false before the click now
        // shows the on icon.
        if(!commApp){
            activity.container.setMenuIcon(R.drawable.btn_on_selector_normal);
        }else{
            activity.container.setMenuIcon(R.drawable.btn_off_selector_normal);
        }

    }
}
