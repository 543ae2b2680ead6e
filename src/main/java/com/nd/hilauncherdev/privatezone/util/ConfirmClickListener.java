/*
 * On confirm, passes the dialog's single and multiple selections to its ConfirmListener when one
 * is set, then always dismisses the dialog.
 */
package com.nd.hilauncherdev.privatezone.util;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final OptionDialog dialog;

    ConfirmClickListener(OptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.confirmListener != null) {
            dialog.confirmListener.onConfirm(dialog.selectedItem, dialog.selectedItems);
        }
        dialog.dismiss();
    }

}
