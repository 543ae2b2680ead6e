package com.nd.hilauncherdev.myphone.nettraffic.activity;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.CityItem;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.SelectionCallback;

import java.util.List;

class ShopSelectListener implements SelectionCallback
{
    final SimBelongActivity activity;

    ShopSelectListener(SimBelongActivity simbelongactivity)
    {
        activity = simbelongactivity;
    }

    @Override
    public void onSelect(CityItem cityitem, List list)
    {
        activity.shopId = Integer.parseInt(cityitem.code);
        activity.shopText.setText(cityitem.name);
    }
}
