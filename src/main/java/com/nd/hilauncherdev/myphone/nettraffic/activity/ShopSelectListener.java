/*
 * Takes the shop picked in a selection list and writes it into SimBelongActivity: the item's code,
 * parsed as an int, becomes shopId, and its name fills shopText.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.CityItem;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.SelectionCallback;

import java.util.List;

class ShopSelectListener implements SelectionCallback
{
    final SimBelongActivity activity;

    ShopSelectListener(SimBelongActivity simBelongActivity)
    {
        activity = simBelongActivity;
    }

    @Override
    public void onSelect(CityItem cityItem, List list)
    {
        // code must be a decimal integer string; any other text makes parseInt throw
        // NumberFormatException before either field changes.
        activity.shopId = Integer.parseInt(cityItem.code);
        activity.shopText.setText(cityItem.name);
    }
}
