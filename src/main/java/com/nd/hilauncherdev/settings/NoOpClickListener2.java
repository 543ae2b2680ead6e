/*
 * A dialog click listener whose onClick does nothing, whichever button is pressed.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

class NoOpClickListener2 implements DialogInterface.OnClickListener {

    final CommunicatePreferenceActivity activity;

    NoOpClickListener2(final CommunicatePreferenceActivity settingactivity) {

        activity = settingactivity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {}
}
