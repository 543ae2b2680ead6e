/*
 * Clears the flow data of NetFlowSettingActivity when the attached dialog reports a click; the
 * button index is ignored, so any button triggers it.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import android.content.DialogInterface;

class DialogConfirmListener implements android.content.DialogInterface.OnClickListener
{

    DialogConfirmListener(NetFlowSettingActivity settingActivity)
    {
        activity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.clearFlowData();
    }

    final NetFlowSettingActivity activity;
}
