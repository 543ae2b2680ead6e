/*
 * Click handler that dismisses the activity's guide popup when one exists; if the popup is null,
 * the click does nothing.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final PrivacyActivity activity;

    DismissDialogClickListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.guidePopup != null)
            activity.guidePopup.dismiss();
    }
}
