/*
 * Save button for BatteryPatternActivity. It asks the activity to save the pattern from the edit
 * text; only on success does it apply the pattern if it is checked, or otherwise broadcast a data
 * change. It then shows a success toast and closes the screen.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.hilauncherdev.myphone.battery.mybattery.db.PatternManager;

/**
 * 保存按钮
 */
class PatternSaveClickListener implements View.OnClickListener {

    final BatteryPatternActivity activity;
    private final EditText editText;

    PatternSaveClickListener(BatteryPatternActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        // If savePattern returns false, nothing else happens and the screen stays open.
        if (activity.savePattern(editText, false)) {
            // A checked pattern is applied by its id; an unchecked one only triggers the
            // SD_DATA_CHANGE broadcast through PatternManager.
            if (activity.pattern.checked) {
                PatternManager.getInstance(activity.context).applyPattern(activity.pattern.id);
            } else {
                PatternManager.getInstance(activity.context).sendBroadcastAction("com.mybattery.SD_DATA_CHANGE");
            }
            Toast.makeText(activity.context, activity.context.getString(R.string.pm_toast_save_success), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
