/*
 * Closes the feedback screen when the thank-you dialog's button is pressed, reaching the activity
 * through the handler that built the dialog.
 */
package com.nd.hilauncherdev.widget.feedback;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

    final FeedbackHandler handler;

    FinishOnClickListener(FeedbackHandler handler) {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        handler.activity.finish();
    }
}
