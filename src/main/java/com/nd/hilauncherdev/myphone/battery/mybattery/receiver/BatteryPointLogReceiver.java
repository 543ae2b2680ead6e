/*
 * Keeps today's battery level in 48 half-hour slots, stored as a '#'-joined string under
 * battery_level_at_hour in SettingsPrefs. On each broadcast it first runs recordBatteryStats,
 * which may save a usage snapshot or clear old database stats depending on the minute, hour and
 * day of month. It then writes the current level into the slot for the current half hour. The
 * first slot of the day starts from all zeros, so the stored string only holds values from the
 * current day. Any exception is caught and printed.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.myphone.battery.storage.BatteryUseDbHelper;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.SettingsPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.BatteryUsageManager;

import java.util.Calendar;

/**
 * 每半小时记录一次当前的电量值
 */
public class BatteryPointLogReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Calendar c = Calendar.getInstance();
            Calendar now = Calendar.getInstance(); // 当前时刻
            // now2 is the current time with seconds cleared. now is the same day at midnight.
            // Their difference gives the slot index.
            Calendar now2 = Calendar.getInstance();

            // 电量记录和统计
            recordBatteryStats(context, c);

            // 创建当天凌晨的0点
            now.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            // 当前的小时和分钟
            now2.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                    c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), 0);
            // 算出现在是第几个半小时
            int currentIndex = (int) ((now2.getTimeInMillis() - now.getTimeInMillis()) / (30 * 60 * 1000));
            // 保存之前保存的值
            SettingsPrefs setting = SettingsPrefs.getInstance(context);
            String[] levels = null;
            // The slot index is minutes since midnight divided by 30. For example, 13:47 gives 827
            // / 30 = 27. Slot 0 (00:00–00:29) starts from zeros instead of reading yesterday's
            // stored values.
            if (0 == currentIndex) // 当天的第一个半小时
                levels = "0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0"
                        .split("#");
            else
                levels = setting.getString("battery_level_at_hour",
                        "0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0#0").split("#");

            // Only the current slot is overwritten; the other slots keep their previously stored
            // values.
            String level = String.valueOf(BatteryUtils.getBatteryLevel(context, null));
            levels[currentIndex] = level;
            StringBuilder result = new StringBuilder();
            final int size = levels.length;
            // Rejoins the slots with '#' between them and no trailing separator, matching the
            // format that split("#") reads back.
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    result.append(levels[i]);
                } else {
                    result.append(levels[i]).append("#");
                }
            }
            setting.putString("battery_level_at_hour", result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计电量
     */
    private void recordBatteryStats(Context context, Calendar c) {
        // 对使用记录的统计
        if (c.get(Calendar.MINUTE) != 0 && c.get(Calendar.HOUR_OF_DAY) % 2 != 0) {
            // A snapshot is saved only when the minute is not 0 and the hour is odd. For example,
            // 13:30 qualifies, but 14:30 and 13:00 do not.
            BatteryUsageManager.getInstance(context).saveUsageSnapshot();
        }

        // 当日期是双日期，且小时为3点的时候，进行数据库清理
        if (0 == c.get(Calendar.DAY_OF_MONTH) % 2) {
            // Cleanup runs on even days of the month during hour 3. Every broadcast received in
            // that hour repeats it. A fresh snapshot follows the clearing, and the helper is
            // closed in finally even if clearing fails.
            if (c.get(Calendar.HOUR_OF_DAY) == 3) {
                BatteryUseDbHelper dbHelper = null;
                try {
                    dbHelper = new BatteryUseDbHelper(context);
                    dbHelper.clearOldStats();
                    BatteryUsageManager.getInstance(context).saveUsageSnapshot();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (dbHelper != null) {
                        dbHelper.close();
                    }
                }
            }
        }
    }
}
