/*
 * Receives the threshold picked in the low-battery value dialog opened from
 * MyBatterySettingClickListener. It shows the value with a percent sign and stores the parsed
 * integer in the activity and in AppPrefs under SettingLowhitValue.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import java.util.List;

import com.nd.hilauncherdev.myphone.battery.mybattery.db.AppPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.ChoiceItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.ResultCallback;

class LowhitPercentCallback implements ResultCallback {

    final MyBatterySettingClickListener clickListener;

    LowhitPercentCallback(MyBatterySettingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onResult(ChoiceItem choiceItem, List choiceItems) {
        if (choiceItem != null) {
            // The text is set before parsing; for example, a value of 20 shows "20%". It stays
            // shown even if the parse below throws.
            clickListener.activity.lowhitValueText.setText(new StringBuilder(String.valueOf(choiceItem.value)).append("%").toString());
            // On a parse failure, lowhitValue and the stored preference keep their old values.
            try {
                clickListener.activity.lowhitValue = Integer.parseInt(choiceItem.value);
                AppPrefs.getInstance(clickListener.activity.context).putInt("SettingLowhitValue", clickListener.activity.lowhitValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
