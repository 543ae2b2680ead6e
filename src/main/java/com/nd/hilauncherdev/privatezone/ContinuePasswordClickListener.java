/*
 * Drives the second button of the pattern-setup screen. While its label reads continue, a click
 * moves from drawing the pattern to confirming it. Otherwise it runs the confirm step through
 * PasswordConfirmCallback and reports a statistics event.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;

class ContinuePasswordClickListener implements android.view.View.OnClickListener {
    final PrivacyPwdEditActivity activity;

    ContinuePasswordClickListener(PrivacyPwdEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The button label serves as the step marker. Setting both pendingValidation and
        // graphPending lets the touch listener accept the confirming draw, and button 1 stays
        // disabled until the redraw matches.
        if (this.activity.getString(R.string.privatezone_continue).equals(this.activity.container.getItemText(1))) {
            this.activity.tipsText.setText(R.string.privatezone_encrypt_set_password_confirm_tip);
            this.activity.gridView.reset();
            this.activity.pendingValidation = true;
            this.activity.container.setItemText(0, this.activity.getString(R.string.privatezone_reset));
            this.activity.container.setItemEnabled(0, true);
            this.activity.container.setItemEnabled(1, false);
            this.activity.graphPending = true;
        } else {
            AsyncTaskRunner.execute(this.activity.context, new PasswordConfirmCallback(this));
            StatisticsReporter.reportEvent(this.activity.context, 7010059);
        }
    }
}
