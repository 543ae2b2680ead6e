package com.nd.weather.widget.UI;

import android.view.View;

/**
 * Forwards a click on the positive button to the builder's listener and then dismisses the dialog.
 */
final class PositiveClickListener implements View.OnClickListener {
    final DialogBuilder builder;
    private final CustomDialog customDialog;

    PositiveClickListener(DialogBuilder dialogBuilder, CustomDialog dialog) {
        
         builder = dialogBuilder;
         customDialog = dialog;
    }
    
    @Override
    public final void onClick(View view) {
        
        // -1 is DialogInterface.BUTTON_POSITIVE
        builder.positiveListener.onClick(customDialog, -1);
        customDialog.dismiss();
    }
    
}
