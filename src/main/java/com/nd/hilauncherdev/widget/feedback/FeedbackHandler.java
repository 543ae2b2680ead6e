/*
 * Turns the submit worker's message into UI: it first dismisses the progress dialog, then shows a
 * thank-you dialog for what 1 or a failure toast for what 2.
 */
package com.nd.hilauncherdev.widget.feedback;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;

class FeedbackHandler extends Handler {

    final FeedbackActivity activity;

    FeedbackHandler(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // Runs for every message, including unknown codes, so any reply ends the wait; it requires
        // progressDialog to have been set by submitFeedback.
        activity.progressDialog.dismiss();
        switch (msg.what) {
            case 1:
                // Confirming this dialog finishes the activity through FinishOnClickListener.
                ViewFactory.createOptionalConfirmDialog(activity,
                        activity.getString(R.string.dialog_default_title),
                        activity.getString(R.string.feedback_thanks),
                        new FinishOnClickListener(this),
                        true).show();
                break;
            case 2:
                Toast.makeText(activity, activity.getString(R.string.feedback_send_failed),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
