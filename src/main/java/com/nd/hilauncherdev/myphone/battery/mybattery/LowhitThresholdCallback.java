/*
 * Handles the threshold chosen in the value dialog of the low-battery settings screen. It parses
 * the value, stores it on the activity, refreshes the display through showValue, and saves it in
 * AppPrefs under LowhitSwitchValue.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import java.util.List;

import com.nd.hilauncherdev.myphone.battery.mybattery.db.AppPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.ChoiceItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.ResultCallback;

class LowhitThresholdCallback implements ResultCallback {

    final LowhitSettingClickListener clickListener;

    LowhitThresholdCallback(LowhitSettingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onResult(ChoiceItem choiceItem, List choiceItems) {
        if (choiceItem != null) {
            // The display update and the save both follow the parse, so a non-numeric value
            // changes nothing; a null choice is skipped entirely.
            try {
                clickListener.activity.lowhitValue = Integer.parseInt(choiceItem.value);
                clickListener.activity.showValue(clickListener.activity.lowhitValue);
                AppPrefs.getInstance(clickListener.activity.context).putInt("LowhitSwitchValue", clickListener.activity.lowhitValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
