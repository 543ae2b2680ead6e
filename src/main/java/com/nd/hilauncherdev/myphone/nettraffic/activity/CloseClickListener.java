/*
 * Closes NetFlowSettingActivity when the bound view is clicked, through the activity reference
 * held since construction.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener
{

    CloseClickListener(NetFlowSettingActivity settingActivity)
    {
        activity = settingActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }

    final NetFlowSettingActivity activity;
}
