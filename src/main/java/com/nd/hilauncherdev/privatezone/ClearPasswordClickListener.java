/*
 * Click handler that empties the new-password field of the edit activity; a separate listener
 * clears the confirm field.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class ClearPasswordClickListener implements android.view.View.OnClickListener {
    final PrivacyPwdEditActivity activity;

    ClearPasswordClickListener(PrivacyPwdEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.pwdNewInput.setText("");
    }
}
