/*
 * Background thread that derives three rates from recorded sessions in battery_inf: days per full
 * discharge, and hours per full charge for AC and for USB. Each rate is the mean of
 * used_time*100/changed_capacity over the matching rows, converted to days or hours. It is written
 * to SettingsPrefs only when more than five rows match and the result falls inside a fixed range.
 * The thread then trims each group down to 50 matching rows, sets an alarm to rerun
 * BatteryParamService five days later and stops that service.
 */
package com.nd.hilauncherdev.myphone.battery.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.nd.hilauncherdev.myphone.battery.mybattery.db.SettingsPrefs;
import com.nd.hilauncherdev.myphone.battery.storage.ModeDbHelper;

import java.util.Date;

class BatteryParamCalcThread extends Thread {
    final BatteryParamService service;

    BatteryParamCalcThread(BatteryParamService service) {
        this.service = service;

    }

    @Override
    public void run() {
        try {
            // This one running sum is reused for all three groups and reset to 0 before each.
            float disparamTemp = 0;
            ModeDbHelper mDbHelper = new ModeDbHelper(service);
            // 计算放电速度
            String sql = "select * from battery_inf where is_charge=0 and is_record_ok=1 and changed_capacity>10 and used_time>0;";
            // The filter changed_capacity>10 keeps the per-row division below from ever dividing
            // by zero.
            Cursor c = mDbHelper.rawQuery(sql);
            int numberOfRow = c.getCount();
            // At least six rows are needed. With fewer, only the cursor is closed and
            // discharge_param keeps whatever value it had.
            if (numberOfRow > 5) {
                while (c.moveToNext()) {
                    // Each row adds milliseconds per 100% of capacity, and the float cast makes
                    // the division by the int capacity a fractional one.
                    disparamTemp = disparamTemp
                            + (float) (c.getLong(
                            c.getColumnIndex("used_time")
                    )
                            * 100L)
                            / c.getInt(c
                            .getColumnIndex("changed_capacity"));
                }
                c.close();
                disparamTemp /= numberOfRow;
                // For example, a row with used_time 36,000,000 ms over 20% gives 180,000,000 ms
                // per full drain. Divided by 86,400,000 ms per day that is about 2.08, inside
                // (0.8, 3), so it is stored.
                disparamTemp /= 24 * 60 * 60 * 1000.f;
                if (disparamTemp > 0.8 && disparamTemp < 3) {
                    SettingsPrefs.getInstance(service).putFloat(
                            "discharge_param", disparamTemp
                    );
                }
            } else {
                c.close();
            }
            // 计算交流区间
            disparamTemp = 0;
            // AC charging (charge_type 1) follows the same pattern, and changed_capacity>5 keeps
            // the divisor non-zero.
            sql = "select * from battery_inf where is_charge=1 and is_record_ok=1 and changed_capacity>5 and used_time!=0 and charge_type=1;";
            c = mDbHelper.rawQuery(sql);
            int acNumberOfRow = c.getCount();
            if (acNumberOfRow > 5) {
                while (c.moveToNext()) {
                    disparamTemp = disparamTemp
                            + (float) (c.getLong(
                            c.getColumnIndex("used_time")
                    )
                            * 100L)
                            / c.getInt(c
                            .getColumnIndex("changed_capacity"));
                }
                c.close();
                disparamTemp /= acNumberOfRow;
                // The mean is converted to hours. For example, 1,800,000 ms for 20% gives
                // 9,000,000 ms per full charge, which is 2.5 hours and passes the (1.5, 5) check.
                disparamTemp /= 3600 * 1000.f;
                if (disparamTemp > 1.5 && disparamTemp < 5) {
                    SettingsPrefs.getInstance(service).putFloat(
                            "ac_charge_param", disparamTemp
                    );

                }

            } else {
                c.close();
            }
            // 计算usb区间
            disparamTemp = 0;
            // USB charging (charge_type 2) uses the same hour conversion, but its upper bound is 6
            // instead of 5.
            sql = "select * from battery_inf where is_charge=1 and is_record_ok=1 and changed_capacity>5 and used_time!=0 and charge_type=2;";
            c = mDbHelper.rawQuery(sql);
            int usbNumberOfRow = c.getCount();
            if (usbNumberOfRow > 5) {
                while (c.moveToNext()) {
                    disparamTemp = disparamTemp
                            + (float) (c.getLong(
                            c.getColumnIndex("used_time")
                    )
                            * 100L)
                            / c.getInt(c
                            .getColumnIndex("changed_capacity"));
                }
                c.close();
                disparamTemp /= usbNumberOfRow;
                disparamTemp /= 3600 * 1000.f;
                if (disparamTemp > 1.5 && disparamTemp < 6) {

                    SettingsPrefs.getInstance(service).putFloat(
                            "usb_charge_param", disparamTemp
                    );
                }

            } else {
                c.close();
            }
            // There is one slot per group, and a slot stays null when its group has 50 or fewer
            // matching rows. For example, 62 discharge rows give limit 12, which leaves 50.
            String sql2[] = new String[3];
            // 删除旧的数据库数据
            if (numberOfRow > 50) {
                // The subquery repeats the earlier select filter exactly, so only rows of the
                // counted group can be deleted.
                sql2[0] = "delete from battery_inf where _id in(select _id from battery_inf where is_charge=0 and is_record_ok=1 and changed_capacity>10 and used_time>0 limit "
                        + (numberOfRow - 50) + ");";
            }
            // 删除旧的数据库数据
            if (acNumberOfRow > 50) {
                sql2[1] = "delete from battery_inf where _id in(select _id from battery_inf where is_charge=1 and is_record_ok=1 and changed_capacity>5 and used_time!=0 and charge_type=1 limit "
                        + (acNumberOfRow - 50) + ");";
            }
            // 删除旧的数据库数据
            if (usbNumberOfRow > 50) {
                usbNumberOfRow = usbNumberOfRow - 50;
                sql2[2] = "delete from battery_inf where _id in(select _id from battery_inf where is_charge=1 and is_record_ok=1 and changed_capacity>5 and used_time!=0 and charge_type=2 limit "
                        + usbNumberOfRow + ");";
            }
            // This runs after every cursor has been closed, and the helper is closed right after
            // it.
            mDbHelper.execBatch(sql2, false);
            mDbHelper.close();

            // 设置接下来五天后再计算
            AlarmManager alarmManager = (AlarmManager) service
                    .getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(service, BatteryParamService.class);
            // Request code 1 together with this explicit intent identifies the alarm, so setting
            // it again replaces any earlier alarm for the same PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getService(service, 1,
                    intent, PendingIntent.FLAG_IMMUTABLE
            );
            Date mDate = new Date();
            // 5 * 24 * 3600 * 1000 ms is 432,000,000 ms, which puts the alarm five days from now
            // in wall-clock time, matching RTC_WAKEUP.
            long mtime = mDate.getTime() + 5 * 24 * 3600 * 1000L;
            // The is_service_starteed preference is set to true before the alarm is set.
            SettingsPrefs.getInstance(service).putBoolean(
                    "is_service_starteed", true
            );
            alarmManager.set(AlarmManager.RTC_WAKEUP, mtime, pendingIntent);
            // The service stops once the work is done, and the alarm starts it again later.
            service.stopSelf();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
