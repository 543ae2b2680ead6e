/*
 * Finishes the NetFlowAutoCheckout screen when the bound view is clicked, through the checkout
 * reference given at construction.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener
{

    FinishClickListener(NetFlowAutoCheckout netFlowAutoCheckout)
    {
        checkout = netFlowAutoCheckout;
    }

    @Override
    public void onClick(View view)
    {
        checkout.finish();
    }

    final NetFlowAutoCheckout checkout;
}
