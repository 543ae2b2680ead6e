/*
 * Click handler with an empty body; registering it makes outSideLayout consume taps so they do not
 * reach the guide page's dismiss handler.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class PrivacyGuideOutsideListener implements View.OnClickListener {
    final PrivacyGuideHandler owner;

    PrivacyGuideOutsideListener(PrivacyGuideHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
