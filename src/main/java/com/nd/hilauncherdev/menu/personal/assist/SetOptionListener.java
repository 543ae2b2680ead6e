/*
 * Dialog callback for the call-mode option list: it writes the chosen option's name, without its
 * bracketed hint, straight into PhoneCallActivity's number field.
 */
package com.nd.hilauncherdev.menu.personal.assist;

import com.nd.hilauncherdev.myphone.battery.mybattery.db.ChoiceItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.ResultCallback;

import java.util.List;

class SetOptionListener implements ResultCallback {

    final PhoneCallActivity activity;

    SetOptionListener(PhoneCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ChoiceItem item, List items) {
        activity.phoneInput.setText(item.value);
    }
}
