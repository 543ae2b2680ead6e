/*
 * Takes the city picked in a selection list and writes it into SimBelongActivity: the item's code,
 * parsed as an int, becomes cityId, and its name fills cityText.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.CityItem;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.SelectionCallback;

import java.util.List;

class CitySelectListener implements SelectionCallback
{
    final SimBelongActivity activity;

    CitySelectListener(SimBelongActivity simBelongActivity)
    {
        activity = simBelongActivity;
    }

    @Override
    public void onSelect(CityItem cityItem, List list)
    {
        // code must be a decimal integer string; any other text makes parseInt throw
        // NumberFormatException before either field changes.
        activity.cityId = Integer.parseInt(cityItem.code);
        activity.cityText.setText(cityItem.name);
    }
}
