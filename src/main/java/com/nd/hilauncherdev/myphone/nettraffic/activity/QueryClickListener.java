/*
 * Runs the region lookup for the four ids currently selected in SimBelongActivity and posts a
 * QueryResultTask carrying the result to the activity's handler.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import android.view.View;

import com.nd.hilauncherdev.myphone.nettraffic.model.FlowResult;

class QueryClickListener implements android.view.View.OnClickListener
{

    QueryClickListener(SimBelongActivity simBelongActivity)
    {
        activity = simBelongActivity;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            FlowResult flowResult = activity.regionDb.queryService(activity.provinceId, activity.cityId, activity.shopId, activity.brandId);
            activity.handler.post(new QueryResultTask(this, flowResult));
        }
        catch(Exception e)
        {
            // When the lookup throws, the error is only printed and no task is posted, so the
            // screen stays open and unchanged.
            e.printStackTrace();
        }
    }

    final SimBelongActivity activity;
}
