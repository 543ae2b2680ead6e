/*
 * Click handler that finishes PretendActivity without saving the name or icon edited there.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class PretendCloseListener implements View.OnClickListener {
    final PretendActivity activity;
    
    PretendCloseListener(PretendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
