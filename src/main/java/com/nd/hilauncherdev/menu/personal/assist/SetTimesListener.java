/*
 * Dialog callback for the times picker: it copies the chosen value, 1 to 3, into timesText, which
 * the start button later parses as an integer.
 */
package com.nd.hilauncherdev.menu.personal.assist;

import com.nd.hilauncherdev.myphone.battery.mybattery.db.ChoiceItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.ResultCallback;

import java.util.List;

class SetTimesListener implements ResultCallback {

    final PhoneCallActivity activity;

    SetTimesListener(PhoneCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ChoiceItem item, List items) {
        activity.timesText.setText(item.value);
    }
}
