/*
 * Click handler on the last guide page that dismisses the activity's guide popup; the null check
 * skips the call when no popup is held.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class PrivacyGuideDismissListener implements View.OnClickListener {
    final PrivacyGuideHandler owner;

    PrivacyGuideDismissListener(PrivacyGuideHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.activity.guidePopup != null) {
            owner.activity.guidePopup.dismiss();
        }
    }
}
