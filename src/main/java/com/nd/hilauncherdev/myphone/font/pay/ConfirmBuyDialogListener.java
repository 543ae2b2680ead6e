/*
 * Dialog click handler created by ConfirmBuyTask. Ignoring which button was pressed, it reaches
 * the activity through ConfirmBuyTask and BuyClickListener and starts payment verification.
 */
package com.nd.hilauncherdev.myphone.font.pay;

import android.content.DialogInterface;

class ConfirmBuyDialogListener implements android.content.DialogInterface.OnClickListener {
  
    final ConfirmBuyTask owner;

    ConfirmBuyDialogListener(ConfirmBuyTask task) {
        this.owner = task;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.owner.owner.activity.startPaymentVerify();
    }
}
