/*
 * Takes the province picked in a selection list and writes it into SimBelongActivity: the item's
 * code, parsed as an int, becomes provinceId, and its name fills provinceText.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.CityItem;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.SelectionCallback;

import java.util.List;

class ProvinceSelectListener implements SelectionCallback
{
    final SimBelongActivity activity;

    ProvinceSelectListener(SimBelongActivity simBelongActivity)
    {
        activity = simBelongActivity;
    }

    @Override
    public void onSelect(CityItem cityItem, List list)
    {
        // code must be a decimal integer string; any other text makes parseInt throw
        // NumberFormatException before either field changes.
        activity.provinceId = Integer.parseInt(cityItem.code);
        activity.provinceText.setText(cityItem.name);
    }
}
