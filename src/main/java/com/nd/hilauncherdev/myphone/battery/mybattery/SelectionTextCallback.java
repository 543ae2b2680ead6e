/*
 * Writes one choice into the given TextView: the label becomes its text and the value its tag, so
 * code reading the tag later gets the value, not the display text.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.widget.TextView;

import com.nd.hilauncherdev.myphone.battery.mybattery.db.ChoiceItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.ResultCallback;

import java.util.List;

class SelectionTextCallback implements ResultCallback {

    final TimeSwitchActivity activity;
    private final TextView textView;

    SelectionTextCallback(TimeSwitchActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onResult(ChoiceItem choiceItem, List choiceItems) {
        // choiceItem must be non-null, since there is no null check before it is used.
        textView.setText(choiceItem.label);
        textView.setTag(choiceItem.value);
    }
}
