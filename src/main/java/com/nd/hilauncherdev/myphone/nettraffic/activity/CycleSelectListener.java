/*
 * Handles a pick from the cycle options dialog opened by CycleClickListener. The option's display
 * name is shown in the checkout's cycle date view and is also what gets saved as the cycle date,
 * not its code.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import java.util.List;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.CityItem;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.FlowMessageHelper;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.SelectionCallback;

class CycleSelectListener implements SelectionCallback
{

    CycleSelectListener(CycleClickListener listener)
    {
        parent = listener;
    }

    @Override
    public void onSelect(CityItem cityItem, List list)
    {
        parent.checkout.cycleDateView.setText(cityItem.name);
        FlowMessageHelper.saveCycleDate(parent.checkout.context, cityItem.name);
    }

    final CycleClickListener parent;
}
