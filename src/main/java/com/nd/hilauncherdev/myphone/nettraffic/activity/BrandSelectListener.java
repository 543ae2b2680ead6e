/*
 * Applies a brand picked from the SimBelongActivity brand dialog: the item's code becomes the
 * activity's brandId and its name fills the brand field.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import java.util.List;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.CityItem;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.SelectionCallback;

class BrandSelectListener implements SelectionCallback
{
    final SimBelongActivity activity;

    BrandSelectListener(SimBelongActivity simBelongActivity)
    {
        activity = simBelongActivity;
    }

    @Override
    public void onSelect(CityItem cityItem, List list)
    {
        // The code must be an integer string or parseInt throws; the list argument is not used.
        activity.brandId = Integer.parseInt(cityItem.code);
        activity.brandText.setText(cityItem.name);
    }
}
