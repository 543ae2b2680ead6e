/*
 * Re-marks font states on the search screen and refreshes the result adapter when the update-main
 * broadcast arrives; other actions are ignored.
 */
package com.nd.hilauncherdev.myphone.font.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateMainReceiver extends BroadcastReceiver
{
    final FontSearchActivity activity;

    UpdateMainReceiver(FontSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The constant is on the left, so an intent without an action just falls through.
        if ("com.nd.android.action.ACTION_UPDATE_MAIN_STATE".equals(intent.getAction()))
        {
            this.activity.markFontStates();
            this.activity.resultAdapter.notifyDataSetChanged();
        }
    }
}
