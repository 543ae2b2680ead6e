package com.nd.hilauncherdev.myphone.nettraffic.activity;

import android.content.DialogInterface;

class DialogConfirmListener implements android.content.DialogInterface.OnClickListener
{

    DialogConfirmListener(NetFlowSettingActivity flowsetactivity)
    {
        activity = flowsetactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Runs on any button this listener is attached to, whatever its index.
        activity.clearFlowData();
    }

    final NetFlowSettingActivity activity;
}
