/*
 * Forwards each touch to the view itself so it can track the gesture. When the finger lifts, it
 * runs LoginResultHandler to check the entry. Returning true consumes every event.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;

class PasswordValidateTouchListener implements View.OnTouchListener {
    final PrivacyPwdValidateActivity activity;

    PasswordValidateTouchListener(PrivacyPwdValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                AsyncTaskRunner.execute(this.activity.context, new LoginResultHandler(this));
                break;

            default:
                break;
        }
        return true;
    }
}
