/*
 * View click handler for the dialog's negative button: it forwards to the builder's negative
 * listener with BUTTON_NEGATIVE, then dismisses the dialog.
 */
package com.nd.weather.widget.UI;

import android.view.View;
import android.content.DialogInterface;

final class NegativeClickListener implements View.OnClickListener {
    final DialogBuilder builder;
    private final CustomDialog customDialog;

    NegativeClickListener(DialogBuilder dialogBuilder, CustomDialog dialog) {
       
       builder = dialogBuilder;
       customDialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        
        // The listener is read from the builder at click time; DialogBuilder attaches this handler
        // only when that listener was non-null at create().
        builder.negativeListener.onClick(customDialog, DialogInterface.BUTTON_NEGATIVE);
        customDialog.dismiss();
    }
}
