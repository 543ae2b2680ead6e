/*
 * Joins the labels of all chosen items into one string and converts it to a pattern with
 * RepeatSchedule.textToPattern. It then shows that pattern's text form in the activity's
 * ringtoneText view; the single choiceItem argument is not used.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.hilauncherdev.myphone.battery.mybattery.db.ChoiceItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.RepeatSchedule;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.ResultCallback;

import java.util.List;

class SelectionJoinCallback implements ResultCallback {
    final TimeSwitchActivity activity;

    SelectionJoinCallback(TimeSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ChoiceItem choiceItem, List choiceItems) {
        // Each label is prefixed with a comma, so labels A and B give ",A,B".
        String pattern = "";
        String patternText;
        // The raw list is cast per element; a null list throws NullPointerException here.
        for (ChoiceItem item : (List<ChoiceItem>) choiceItems) {
            pattern += "," + item.label;
        }
        patternText = RepeatSchedule.textToPattern(activity.context, pattern);
        activity.ringtoneText.setText(RepeatSchedule.patternToText(activity.context, patternText));
    }
}
