/*
 * Starts payment for the detail view's font through PayHelper.startPay. The pay button is disabled
 * before the call, so further taps do nothing until it is enabled again.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.view.View;

import com.nd.hilauncherdev.myphone.font.pay.PayHelper;

class PayClickListener implements android.view.View.OnClickListener {
    final FontNetInfoView infoView;

    PayClickListener(FontNetInfoView fontNetInfoView) {
        infoView = fontNetInfoView;
    }

    @Override
    public void onClick(View view) {
        if (infoView.payButton.isEnabled()) {
            infoView.payButton.setEnabled(false);
            PayHelper.startPay(infoView.context, infoView.font);
        }
    }
}
