package com.nd.hilauncherdev.myphone.nettraffic.activity;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.CityItem;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.SelectionCallback;

import java.util.List;

class CitySelectListener implements SelectionCallback
{
    final SimBelongActivity activity;

    CitySelectListener(SimBelongActivity simbelongactivity)
    {
        activity = simbelongactivity;
    }

    @Override
    public void onSelect(CityItem cityitem, List list)
    {
        activity.cityId = Integer.parseInt(cityitem.code);
        activity.cityText.setText(cityitem.name);
    }
}
