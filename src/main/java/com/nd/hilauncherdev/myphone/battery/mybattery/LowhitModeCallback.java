/*
 * Receives the choice from the low-battery mode dialog opened by LowhitSettingClickListener. It
 * shows the choice's label, parses its value into the activity's lowhitMode, and stores that in
 * AppPrefs under lowhitSwitchMode.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import java.util.List;

import com.nd.hilauncherdev.myphone.battery.mybattery.db.AppPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.ChoiceItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.ResultCallback;

class LowhitModeCallback implements ResultCallback {

    final LowhitSettingClickListener clickListener;

    LowhitModeCallback(LowhitSettingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onResult(ChoiceItem choiceItem, List choiceItems) {
        // A null choice leaves the label, field and preference unchanged.
        if (choiceItem != null) {
            clickListener.activity.modeText.setText(choiceItem.label);
            // If the value is not an integer, the label is already shown, but lowhitMode and the
            // stored preference keep their old values.
            try {
                clickListener.activity.lowhitMode = Integer.parseInt(choiceItem.value);
                AppPrefs.getInstance(clickListener.activity.context).putInt("lowhitSwitchMode", clickListener.activity.lowhitMode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
