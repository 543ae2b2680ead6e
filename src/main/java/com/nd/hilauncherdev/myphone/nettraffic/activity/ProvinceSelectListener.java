package com.nd.hilauncherdev.myphone.nettraffic.activity;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.CityItem;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.SelectionCallback;

import java.util.List;

class ProvinceSelectListener implements SelectionCallback
{
    final SimBelongActivity activity;

    ProvinceSelectListener(SimBelongActivity simbelongactivity)
    {
        activity = simbelongactivity;
    }

    @Override
    public void onSelect(CityItem cityitem, List list)
    {
        activity.provinceId = Integer.parseInt(cityitem.code);
        activity.provinceText.setText(cityitem.name);
    }
}
