/*
 * Maps the radio-group choice to the activity's pendingType, which the save step later passes on
 * as the new contact's flags.
 */
package com.nd.hilauncherdev.privatezone;

import android.widget.RadioGroup;

import com.nd.android.pandahome.hd.R;

class ManualAddContactCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ManualAddContactActivity activity;

    ManualAddContactCheckedListener(ManualAddContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Auto hang-up gives 1 and normal answer gives 0; any other checked id leaves pendingType
        // unchanged.
        if (checkedId == R.id.rdoBtnAutoHangUp) {
            activity.pendingType = 1;
        } else if (checkedId == R.id.rdoBtnNormalAnswer) {
            activity.pendingType = 0;
        }
    }
}
