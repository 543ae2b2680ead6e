/*
 * Posted task that focuses the lock screen's password field and then shows the soft keyboard.
 * Focus is requested first so the keyboard targets that field.
 */
package com.nd.hilauncherdev.privatezone;

import com.nd.hilauncherdev.kitset.util.ActivityUtils;

class LockScreenFocusRunnable implements Runnable {
    final LockScreenActivity activity;

    LockScreenFocusRunnable(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pwdInput.requestFocus();
        ActivityUtils.showSoftInput(activity.pwdInput);
    }
}
