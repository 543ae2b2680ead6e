/*
 * Click listener that ends the settings activity by calling its finish, whatever view was tapped.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

class SystemSettingsFinishClickListener implements View.OnClickListener {

    final SystemSettingsActivity settingsActivity;

    SystemSettingsFinishClickListener(SystemSettingsActivity settingsActivity){
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.finish();
    }
}
