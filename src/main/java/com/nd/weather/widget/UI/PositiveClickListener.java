/*
 * View click handler for the dialog's positive button: it calls the builder's positive listener
 * with BUTTON_POSITIVE, then dismisses the dialog.
 */
package com.nd.weather.widget.UI;

import android.view.View;
import android.content.DialogInterface;

final class PositiveClickListener implements View.OnClickListener {
    final DialogBuilder builder;
    private final CustomDialog customDialog;

    PositiveClickListener(DialogBuilder dialogBuilder, CustomDialog dialog) {
        
         builder = dialogBuilder;
         customDialog = dialog;
    }
    
    @Override
    public final void onClick(View view) {
        
        // The callback runs before dismiss, so the listener still sees the dialog showing when it
        // is called.
        builder.positiveListener.onClick(customDialog, DialogInterface.BUTTON_POSITIVE);
        customDialog.dismiss();
    }
    
}
