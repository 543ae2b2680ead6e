/*
 * Applies the choice made in the window display mode dialog of NetFlowSettingActivity: it updates
 * the description text, stores the mode under "win_dis_mode", then asks FlowServiceHelper to
 * refresh the service.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import java.util.List;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.CityItem;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.FlowServiceHelper;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.SelectionCallback;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;

class CycleResultListener implements SelectionCallback
{

    CycleResultListener(NetFlowSettingActivity settingActivity)
    {
        activity = settingActivity;
    }

    @Override
    public void onSelect(CityItem cityItem, List list)
    {
        // Code "1" gives mode 1 and any other code, "2" or not, gives mode 2; the mode is stored
        // before the refresh so the service reads the new value.
        int mode = 1;
        if (cityItem.code.equals("1"))
        {
            activity.winDisDesc.setText(R.string.netflow_win_dis_mode_fir);
            mode = 1;
        }
        else
        {
            activity.winDisDesc.setText(R.string.netflow_win_dis_mode_sec);
            mode = 2;
        }
        TrafficPrefs.getInstance(activity.context).putInt("win_dis_mode", mode);
        FlowServiceHelper.refreshService(activity.getBaseContext());
    }

    final NetFlowSettingActivity activity;
}
