/*
 * Reads and writes battery-saving modes (rows of mode_inf, one int per system setting) and timed
 * rules (rows of time_inf) through ModeDbHelper. Every method that touches the database creates
 * its own helper and closes it before returning. A mode takes three shapes: a Cursor row, a
 * BatteryPattern with one field per setting, and a list of ten PowerSettingItem entries keyed by
 * type 1 to 10. buildItems and toContentValues convert between the item list and the database
 * columns, so both must use the same type numbers. Applying a mode runs on a background thread:
 * pattern.applyTo, then a broadcast carrying the mode id and the time estimated by
 * EstimatorFacade. getCurrentItems and getMatchingPatterns read live device state through
 * BatteryUtils and LevelConverter, and getTimeRules switches off expired one-time rules while
 * reading them.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.db;

import com.nd.android.pandahome.hd.R;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.battery.estimate.EstimatorFacade;
import com.nd.hilauncherdev.myphone.battery.estimate.TimeEstimator;
import com.nd.hilauncherdev.myphone.battery.model.BatteryPattern;
import com.nd.hilauncherdev.myphone.battery.model.PowerSettingItem;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;
import com.nd.hilauncherdev.myphone.battery.storage.LevelConverter;
import com.nd.hilauncherdev.myphone.battery.storage.ModeDbHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @ClassName: PatternManager
 * @Description: 节电管理类
 */
public class PatternManager {

    /**
     * Shared instance created lazily by getInstance; the constructor is public, so other instances
     * can exist beside it.
     */
    private static PatternManager instance;

    /**
     * Used for string lookups, broadcasts, settings reads and every ModeDbHelper;
     * SettingsApplyTask reads it directly through its manager reference.
     */
    Context context;

    /**
     * Used only by sendPatternChangeBroadcast, to put an estimated time into the mode-change
     * broadcast.
     */
    private EstimatorFacade patternStore;

    /**
     * The estimator wraps a TimeEstimator built on the same context, so estimates and database
     * access share one context.
     */
    public PatternManager(Context context) {
        this.context = context;
        this.patternStore = new EstimatorFacade(new TimeEstimator(this.context));
    }

    /**
     * 从cursor映射出一个mode
     *
     * @param cursor
     * @return
     */
    private BatteryPattern readPatternFrom(Cursor cursor) {
        // moveToNext steps from the cursor's current position, so on a fresh cursor this reads the
        // first row, and with no row the method returns null. Flags are true only when the column
        // holds exactly 1; setting columns are copied as raw ints. Unlike getPattern, it never
        // sets the special flag.
        if (cursor.moveToNext()) {
            BatteryPattern pattern = new BatteryPattern();
            pattern.id = cursor.getInt(cursor
                    .getColumnIndex("patternid"));
            pattern.name = cursor
                    .getString(cursor
                            .getColumnIndex("name"));
            pattern.locName = cursor
                    .getString(cursor
                            .getColumnIndex("locName"));
            pattern.extra = cursor.getString(cursor
                    .getColumnIndex("extra"));
            pattern.editable = cursor.getInt(cursor
                    .getColumnIndex("editable")) == 1;
            pattern.used = cursor.getInt(cursor
                    .getColumnIndex("is_used")) == 1;
            pattern.bluetooth = cursor.getInt(cursor
                    .getColumnIndex("bluetooth"));
            pattern.brightness = cursor.getInt(cursor
                    .getColumnIndex("brightness"));
            pattern.gprs = cursor.getInt(cursor
                    .getColumnIndex("gprs"));
            pattern.hapticFeedback = cursor.getInt(cursor
                    .getColumnIndex("haptic_feedback"));
            pattern.phone = cursor.getInt(cursor
                    .getColumnIndex("phone"));
            pattern.ringer = cursor.getInt(cursor
                    .getColumnIndex("ringer"));
            pattern.sync = cursor.getInt(cursor
                    .getColumnIndex("sync"));
            pattern.timeout = cursor.getInt(cursor
                    .getColumnIndex("timeout"));
            pattern.vibrator = cursor.getInt(cursor
                    .getColumnIndex("vibrator"));
            pattern.wifi = cursor.getInt(cursor
                    .getColumnIndex("wifi"));
            return pattern;
        }
        return null;
    }

    /**
     * The context from the first call is kept for the life of the instance; contexts passed on
     * later calls are ignored.
     */
    public static PatternManager getInstance(Context context) {
        if (instance == null) {
            instance = new PatternManager(context);
        }
        return instance;
    }

    /**
     * 单引号转义，用于拼接SQL字符串
     */
    private static String escapeSql(String value) {
        // Doubles each single quote so the value stays one SQL string literal, e.g. O'Neil becomes
        // O''Neil. Null passes through, and String.format then writes the four letters null
        // between the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 创建一个系统设置列表
     *
     * @param brightness   条目
     * @param timeout      条目
     * @param ringer       条目
     * @param wifi         条目
     * @param gprs         条目
     * @param sync         条目
     * @param hapticFeedback
     * @param phone        条目
     * @param vibrator     条目
     * @param bluetooth    条目
     * @return
     */
    private ArrayList buildItems(int brightness, int timeout, int ringer,
                                 int wifi, int gprs, int sync, int hapticFeedback, int phone,
                                 int vibrator, int bluetooth) {
        // The type numbers 1 to 10 set here are the keys toContentValues switches on to pick the
        // column, so a change to one must be matched in the other. Each key equals its column
        // name. The parameters list wifi before gprs, matching types 4 and 5.
        ArrayList items = new ArrayList();
        // The item variable is reused, but each entry is a fresh PowerSettingItem, so the list
        // never holds the same object twice.
        PowerSettingItem item = new PowerSettingItem();
        item.type = 1;
        item.key = "brightness";
        item.title = context.getString(R.string.battery_mode_pattern_item_brightness);
        item.value = brightness;
        item.iconRes = R.drawable.battery_value_brightness_normal;
        items.add(item);
        item = new PowerSettingItem();
        item.type = 2;
        item.key = "timeout";
        item.title = context.getString(R.string.battery_mode_pattern_item_timeout);
        item.value = timeout;
        item.iconRes = R.drawable.battery_value_screen_timeot_normal;
        items.add(item);
        item = new PowerSettingItem();
        item.type = 3;
        item.key = "ringer";
        item.title = context.getString(R.string.battery_mode_pattern_item_ringer);
        item.value = ringer;
        item.iconRes = R.drawable.battery_value_ringer_normal;
        items.add(item);
        item = new PowerSettingItem();
        item.type = 4;
        item.key = "wifi";
        item.title = context.getString(R.string.battery_mode_pattern_item_wifi);
        item.value = wifi;
        item.iconRes = R.drawable.battery_value_wifi_normal;
        items.add(item);
        item = new PowerSettingItem();
        item.type = 5;
        item.key = "gprs";
        item.title = context.getString(R.string.battery_mode_pattern_item_gprs);
        item.value = gprs;
        item.iconRes = R.drawable.battery_value_gprs_normal;
        items.add(item);
        item = new PowerSettingItem();
        item.type = 6;
        item.key = "sync";
        item.title = context.getString(R.string.battery_mode_pattern_item_autoSync);
        item.value = sync;
        item.iconRes = R.drawable.battery_value_sync_normal;
        items.add(item);
        item = new PowerSettingItem();
        item.type = 7;
        item.key = "haptic_feedback";
        item.title = context
                .getString(R.string.battery_mode_pattern_item_hapticFeedback);
        item.value = hapticFeedback;
        item.iconRes = R.drawable.battery_value_haptic_normal;
        items.add(item);
        item = new PowerSettingItem();
        item.type = 8;
        item.key = "phone";
        item.title = context.getString(R.string.battery_mode_pattern_item_phone);
        item.value = phone;
        item.iconRes = R.drawable.battery_value_phone_normal;
        items.add(item);
        item = new PowerSettingItem();
        item.type = 9;
        item.key = "vibrator";
        item.title = context.getString(R.string.battery_mode_pattern_item_vibrator);
        item.value = vibrator;
        item.iconRes = R.drawable.battery_value_vibrate_normal;
        items.add(item);
        item = new PowerSettingItem();
        item.type = 10;
        item.key = "bluetooth";
        item.title = context.getString(R.string.battery_mode_pattern_item_bluetooth);
        item.value = bluetooth;
        item.iconRes = R.drawable.battery_value_bluetooth_normal;
        items.add(item);
        return items;
    }

    /**
     * editable is always written as true, whatever pattern.editable holds, and is_used is never
     * written. The item list must be non-null because the for-each loop walks it.
     */
    private ContentValues toContentValues(BatteryPattern pattern) {
        ContentValues values = new ContentValues();
        values.put("locName", pattern.locName);
        values.put("extra", pattern.extra);
        values.put("patternid", pattern.id);
        values.put("name", pattern.name);
        values.put("editable", true);
        List<PowerSettingItem> items = pattern.items;
        for (PowerSettingItem item : items) {
            // Types outside 1 to 10 are ignored. If the list holds a type twice, the later put
            // overwrites the earlier one. A type missing from the list leaves its column out of
            // the values.
            switch (item.type) {
                case 10:
                    values.put("bluetooth", item.value);
                    break;
                case 1:
                    values.put("brightness", item.value);
                    break;
                case 5:
                    values.put("gprs", item.value);
                    break;
                case 7:
                    values.put("haptic_feedback", item.value);
                    break;
                case 8:
                    values.put("phone", item.value);
                    break;
                case 3:
                    values.put("ringer", item.value);
                    break;
                case 6:
                    values.put("sync", item.value);
                    break;
                case 2:
                    values.put("timeout", item.value);
                    break;
                case 9:
                    values.put("vibrator", item.value);
                    break;
                case 4:
                    values.put("wifi", item.value);
                    break;
            }
        }
        return values;
    }

    /**
     * 发送节电模式改变的广播
     *
     * @param pattern
     */
    private void sendPatternChangeBroadcast(BatteryPattern pattern) {
        // The estimate is computed before the intent is built; the time extra is a long and
        // patternId is the mode's int id.
        long time = patternStore.estimateTimeForMode(pattern);
        // Receivers must register this exact action string to get the mode id and estimated time.
        Intent intent = new Intent("com.nd.hilauncherdev.myphone.battery.patternChangeBroadcast");
        intent.putExtra("patternId", pattern.id);
        intent.putExtra("time", time);
        context.sendBroadcast(intent);
    }

    /**
     * 根据id获取所有条目
     *
     * @param id
     * @return
     */
    public ArrayList getPatternItems(int id) {
        // Reads the first row of the mode with this id through readPatternFrom, then turns its ten
        // setting fields into the item list in buildItems' parameter order. The cursor and helper
        // are closed only after the items are built.
        ModeDbHelper helper = new ModeDbHelper(context);
        Cursor t = helper.queryPatternUnordered(id);
        BatteryPattern pattern = readPatternFrom(t);
        ArrayList items = buildItems(pattern.brightness, pattern.timeout,
                pattern.ringer, pattern.wifi, pattern.gprs, pattern.sync,
                pattern.hapticFeedback, pattern.phone, pattern.vibrator,
                pattern.bluetooth);
        t.close();
        helper.close();
        return items;
    }

    /**
     * 获取所有节电设置
     *
     * @return
     */
    public List getAllPatterns() {
        // Every row of queryAllModes becomes one BatteryPattern, in cursor order, using the same
        // column mapping as readPatternFrom plus the special flag.
        List patterns = new ArrayList();
        ModeDbHelper helper = new ModeDbHelper(context);

        Cursor t = helper.queryAllModes();
        while (t.moveToNext()) {
            BatteryPattern pattern = new BatteryPattern();
            pattern.id = t
                    .getInt(t.getColumnIndex("patternid"));
            pattern.name = t.getString(t
                    .getColumnIndex("name"));
            pattern.locName = t.getString(t
                    .getColumnIndex("locName"));
            pattern.extra = t.getString(t
                    .getColumnIndex("extra"));
            pattern.editable = t.getInt(t
                    .getColumnIndex("editable")) == 1;
            pattern.used = t.getInt(t
                    .getColumnIndex("is_used")) == 1;
            pattern.bluetooth = t.getInt(t
                    .getColumnIndex("bluetooth"));
            pattern.brightness = t.getInt(t
                    .getColumnIndex("brightness"));
            pattern.gprs = t.getInt(t
                    .getColumnIndex("gprs"));
            pattern.hapticFeedback = t.getInt(t
                    .getColumnIndex("haptic_feedback"));
            pattern.phone = t.getInt(t
                    .getColumnIndex("phone"));
            pattern.ringer = t.getInt(t
                    .getColumnIndex("ringer"));
            pattern.sync = t.getInt(t
                    .getColumnIndex("sync"));
            pattern.timeout = t.getInt(t
                    .getColumnIndex("timeout"));
            pattern.vibrator = t.getInt(t
                    .getColumnIndex("vibrator"));
            pattern.wifi = t.getInt(t.getColumnIndex("wifi"));
            // A mode is special when its trimmed name equals super or alarm in any case, e.g. "
            // Alarm " gives true; a null name leaves the flag false.
            if (pattern.name != null
                    && (pattern.name.trim().equalsIgnoreCase(
                    "super") || pattern.name.trim()
                    .equalsIgnoreCase("alarm"))) {
                pattern.special = true;
            }
            patterns.add(pattern);
        }
        t.close();
        helper.close();
        return patterns;
    }

    /**
     * 更新定时策略（编辑状态）
     */
    public void updateTimeRule(int rowId, RepeatSchedule rs) {
        // Field-to-column mapping: name to name, startTime to start_time, date to end_time,
        // enabled to is_open as 1 or 0, count to start_id, index to end_id, pattern to repeat.
        // rowId picks the row, rs.level is not written, and open_extra stays as it was.
        ModeDbHelper helper = new ModeDbHelper(context);
        String sql = String
                .format("update time_inf set name='%s',start_time='%s',end_time='%s',is_open=%d,start_id=%d,end_id=%d,"
                                + "repeat='%s' where id=%d", escapeSql(rs.name), escapeSql(rs.startTime),
                        escapeSql(rs.date), rs.enabled ? 1 : 0, rs.count, rs.index,
                        escapeSql(rs.pattern), rowId);
        helper.execute(sql);
        helper.close();
    }

    /**
     * Writes nothing to the database: the task applies the mode's settings to the device and then
     * sends the mode-change broadcast, both off the calling thread.
     */
    public void saveAsync(BatteryPattern pattern) {
        ThreadUtils.runInBackground(new SettingsApplyTask(this, pattern));
    }

    /**
     * 插入定时策略
     */
    public void insertTimeRule(RepeatSchedule rs) {
        // rs.level becomes the row id, so it must not match an existing row; getNextTimeRuleId
        // returns max id plus one. open_extra is not set here and can be filled later with
        // updateOpenExtra.
        ModeDbHelper helper = new ModeDbHelper(context);
        String sql = String
                .format("insert into time_inf(id,name,start_time,end_time,is_open,start_id,end_id,repeat) "
                                + "values(%d,'%s','%s','%s',%d,%d,%d,'%s')", rs.level,
                        escapeSql(rs.name), escapeSql(rs.startTime), escapeSql(rs.date), rs.enabled ? 1 : 0,
                        rs.count, rs.index, escapeSql(rs.pattern));
        helper.execute(sql);
        helper.close();
    }

    /**
     * 发广播
     */
    public void sendBroadcastAction(String action) {
        // Sends a bare intent with this action and no extras.
        context.sendBroadcast(new Intent(action));
    }

    /**
     * 更改节电定时条目的 open_extra 信息
     *
     * @param extra
     * @param rowId
     */
    public void updateOpenExtra(String extra, int rowId) {
        // For one-time rules, getTimeRules reads open_extra as two parts joined by "~", the second
        // a time in milliseconds, and turns the rule off once that time has passed.
        ModeDbHelper helper = new ModeDbHelper(context);
        String sql = String.format("update time_inf set open_extra='%s' " + "where id=%d",
                escapeSql(extra), rowId);
        helper.execute(sql);
        helper.close();
    }

    /**
     * 设置定时策略是否启用状态
     *
     * @param enable
     * @param rowId
     */
    public void setTimeRuleOpen(boolean enable, int rowId) {
        // Changes only is_open for the row; rows with no matching id are left alone.
        ModeDbHelper helper = new ModeDbHelper(context);
        String sql = String.format("update time_inf "
                + " set  is_open=%d " + " where id=%d", enable ? 1 : 0, rowId);
        helper.execute(sql);
        helper.close();
    }

    /**
     * 时间是否冲突
     *
     * @param startTime
     * @param endTime
     * @param exceptId
     * @return
     */
    public boolean hasTimeConflict(String startTime, String endTime,
                                   int exceptId) {
        // A conflict is any rule whose start_time or end_time string equals the given start or end
        // exactly. Ranges that overlap with different endpoints are not a conflict: with times
        // written as 08:00, a new 08:00 to 09:00 conflicts with 07:00 to 08:00 but not with 07:30
        // to 08:30.
        ModeDbHelper helper = new ModeDbHelper(context);
        String sql = "select * from time_inf";
        String precondition = String.format("(start_time='%s' or end_time='%s' or start_time='%s' or end_time='%s')",
                escapeSql(startTime), escapeSql(startTime), escapeSql(endTime), escapeSql(endTime));
        sql += " where " + precondition;
        // -1 checks every rule; any other value leaves that rule out, so a rule being edited is
        // not compared with itself.
        if (exceptId != -1)
            sql += " and id!=" + exceptId;
        Cursor c = helper.query(sql);
        // moveToFirst is true when at least one row matched.
        boolean has = c.moveToFirst();
        c.close();
        helper.close();
        return has;
    }

    /**
     * 通过reids获取一组的locName 用于推荐
     */
    public String[] getLocNames(int[] redis) {
        // A null array falls back to ids 1 and 2. Only the first two entries are read, so a
        // non-null array must have at least two.
        ModeDbHelper helper = new ModeDbHelper(context);
        if (redis == null) {
            redis = new int[]{1, 2};
        }
        // Both slots default to an empty string, so an id with no row gives "" in its position
        // while the other still gets its locName.
        String loc1 = "";
        String loc2 = "";
        Cursor c = helper.queryPatternUnordered(redis[0]);
        if (c.moveToFirst()) {
            loc1 = c.getString(c.getColumnIndexOrThrow("locName"));
        }
        Cursor c2 = helper.queryPatternUnordered(redis[1]);
        if (c2.moveToFirst()) {
            loc2 = c2.getString(c2.getColumnIndexOrThrow("locName"));
        }
        c2.close();
        helper.close();
        return new String[]{loc1, loc2};
    }

    /**
     * 根据id获取一个节电模式
     *
     * @param id
     * @return
     */
    public BatteryPattern getPattern(int id) {
        // Unlike readPatternFrom this uses queryPattern, reads only the first row, and takes the
        // id from the argument, not the column. Null is returned when no row matches.
        BatteryPattern pattern = null;
        ModeDbHelper helper = new ModeDbHelper(context);
        Cursor c = helper.queryPattern(id);
        if (c.moveToFirst()) {
            pattern = new BatteryPattern();
            pattern.id = id;
            pattern.name = c.getString(c
                    .getColumnIndex("name"));
            pattern.locName = c.getString(c
                    .getColumnIndex("locName"));
            pattern.extra = c.getString(c
                    .getColumnIndex("extra"));
            pattern.editable = c.getInt(c
                    .getColumnIndex("editable")) == 1;
            pattern.used = c.getInt(c
                    .getColumnIndex("is_used")) == 1;
            pattern.bluetooth = c.getInt(c
                    .getColumnIndex("bluetooth"));
            pattern.brightness = c.getInt(c
                    .getColumnIndex("brightness"));
            pattern.gprs = c.getInt(c
                    .getColumnIndex("gprs"));
            pattern.hapticFeedback = c.getInt(c
                    .getColumnIndex("haptic_feedback"));
            pattern.phone = c.getInt(c
                    .getColumnIndex("phone"));
            pattern.ringer = c.getInt(c
                    .getColumnIndex("ringer"));
            pattern.sync = c
                    .getInt(c.getColumnIndex("sync"));
            pattern.timeout = c.getInt(c
                    .getColumnIndex("timeout"));
            pattern.vibrator = c.getInt(c
                    .getColumnIndex("vibrator"));
            pattern.wifi = c
                    .getInt(c.getColumnIndex("wifi"));
            // Same special-name rule as getAllPatterns: trimmed super or alarm in any case.
            if (pattern.name != null
                    && (pattern.name.trim().equalsIgnoreCase(
                    "super") || pattern.name.trim()
                    .equalsIgnoreCase("alarm"))) {
                pattern.special = true;
            }
        }
        c.close();
        helper.close();
        return pattern;
    }

    /**
     * 获取默认条目
     *
     * @return
     */
    public ArrayList getDefaultItems() {
        // All ten items get value 0 with the same titles and icons as any other item list.
        ArrayList items = buildItems(0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        return items;
    }

    /**
     * 删除一个mode
     */
    public void deletePattern(BatteryPattern pattern) {
        // A null pattern does nothing. This calls helper.deleteMode, while deletePatternById calls
        // helper.setModeUsed instead.
        if (pattern != null) {
            ModeDbHelper helper = new ModeDbHelper(context);
            helper.deleteMode(pattern.id);
            helper.close();
        }
    }

    /**
     * 获取当前条目
     *
     * @return
     */
    public ArrayList getCurrentItems() {
        // Reads the live device settings. Brightness, timeout and ringer are converted to levels
        // by LevelConverter so they compare with stored values.
        int brightness = LevelConverter.toBrightnessLevel(BatteryUtils
                .getScreenBrightness(context));
        int timeout = LevelConverter.toTimeoutLevel(BatteryUtils
                .getScreenOffTimeout(context));
        int ringer = LevelConverter.toRingerLevel(BatteryUtils.getRingVolume(context));// 一般铃声
        // Mobile data comes from isMobileDataEnabled here, while getMatchingPatterns uses
        // isMobileDataEnabledReflect; the result goes into the gprs slot of buildItems.
        int mobileDataEnable = BatteryUtils.isMobileDataEnabled(context) ? 1
                : 0;
        // Only a state of 0 counts as off; any other value, e.g. 3, becomes 1. Bluetooth, vibrate
        // and haptic feedback follow the same rule.
        int wifi = BatteryUtils.getWifiState(context) == 0
                ? 0
                : 1;
        int bluetooth = BatteryUtils.getBluetoothState(context) == 0
                ? 0
                : 1;
        int vibrator = BatteryUtils.getVibrateSetting(context) == 0 ? 0 : 1;
        int hapticFeedback = BatteryUtils.getHapticFeedback(context) == 0 ? 0
                : 1;
        // The phone item is on (1) when airplane mode is off, and 0 when airplane mode is on.
        int phone = !BatteryUtils.isAirplaneModeOn(context) ? 1 : 0;
        int sync = BatteryUtils.isAutoSyncEnabled() ? 1 : 0;
        ArrayList items = buildItems(brightness, timeout, ringer, wifi,
                mobileDataEnable, sync, hapticFeedback, phone, vibrator,
                bluetooth);// 当前的系统设置
        return items;
    }

    /**
     * 应用id设置
     *
     * @param id
     */
    public void applyPattern(int id) {
        // Loads the mode by id on the calling thread, then hands it to saveAsync for applying. The
        // mode's is_used column is not touched.
        BatteryPattern pattern = getPattern(id);
        saveAsync(pattern);
    }

    /**
     * 将后期应用执行放在后台线程中执行
     */
    private static class SettingsApplyTask implements ThreadUtils.Task<Void> {

        /**
         * The mode whose settings this task applies; it is fixed when the task is built.
         */
        private BatteryPattern pattern;
        /**
         * Gives the task the context for applyTo and access to the private broadcast method.
         */
        private PatternManager manager;

        /**
         * Built by saveAsync with the manager and the mode to apply.
         */
        public SettingsApplyTask(PatternManager manager, BatteryPattern pattern) {
            this.manager = manager;
            this.pattern = pattern;
        }

        /**
         * Applies first and broadcasts second, so receivers hear of the change only after applyTo
         * has returned.
         */
        @Override
        public Void doInBackground() {
            pattern.applyTo(manager.context);
            manager.sendPatternChangeBroadcast(pattern);
            return null;
        }

        /**
         * Nothing is done on completion; the broadcast sent in doInBackground is the only signal.
         */
        @Override
        public void callback(Void bean) {

        }
    }

    /**
     * Insert-or-update keyed by pattern.id: hasMode decides whether the row is updated in place or
     * inserted. Because the values come from toContentValues, editable is written as true either
     * way.
     */
    public void savePattern(BatteryPattern pattern) {
        ContentValues values = toContentValues(pattern);
        ModeDbHelper helper = new ModeDbHelper(context);
        if (helper.hasMode(pattern.id)) {
            helper.updateMode(pattern.id, values);
        } else {
            helper.insertMode(values);
        }
        helper.close();
    }

    /**
     * @return 获取当前最大id+1
     */
    public int nextPatternId() {
        // Returns the highest stored patternid plus one, e.g. a maximum of 7 gives 8.
        ModeDbHelper helper = new ModeDbHelper(context);
        Cursor cursor = helper.queryMaxPatternId();
        // With no rows the id is a random value from 0 to 99, not 1. If queryMaxPatternId returns
        // null, the random id is returned as well.
        int id = (int) (Math.random() * 100);// 如果为空，随机生成一个id
        if (cursor != null && cursor.moveToFirst()) {// 获取已有记录中最大的id
            id = cursor
                    .getInt(cursor.getColumnIndex("patternid")) + 1;
        }
        if (cursor != null) {
            cursor.close();
        }
        helper.close();
        return id;
    }

    /**
     * 根据id逻辑删除一个mode
     */
    public void deletePatternById(int id) {
        // Calls helper.setModeUsed on the id, unlike deletePattern, which calls helper.deleteMode.
        ModeDbHelper helper = new ModeDbHelper(context);
        helper.setModeUsed(id);
        helper.close();
    }

    /**
     * 获取匹配该系统状态的所有mode
     */
    public List getMatchingPatterns() {
        // Returns every mode whose ten stored settings all equal the device's current values. A
        // mode that differs in any one column, e.g. brightness level 3 against a current level 2,
        // is left out, while rows in any is_used state are included.
        List l = new ArrayList();

        int brightness = LevelConverter.toBrightnessLevel(BatteryUtils
                .getScreenBrightness(context));
        int timeout = LevelConverter.toTimeoutLevel(BatteryUtils
                .getScreenOffTimeout(context));
        int ringer = LevelConverter.toRingerLevel(BatteryUtils.getRingVolume(context));
        int mobileDataEnable = BatteryUtils.isMobileDataEnabledReflect(context) ? 1
                : 0;
        int wifi = BatteryUtils.getWifiState(context) == 0
                ? 0
                : 1;
        int bluetooth = BatteryUtils.getBluetoothState(context) == 0
                ? 0
                : 1;
        int vibrator = BatteryUtils.getVibrateSetting(context) == 0 ? 0 : 1;
        int hapticFeedback = BatteryUtils.getHapticFeedback(context) == 0 ? 0
                : 1;
        int phone = !BatteryUtils.isAirplaneModeOn(context) ? 1 : 0;
        int sync = BatteryUtils.isAutoSyncEnabled() ? 1 : 0;

        ModeDbHelper helper = new ModeDbHelper(context);
        // Queries mode_inf directly with formatted SQL. All ten values are ints, so %d needs no
        // escaping.
        String sql = "select * from mode_inf";
        sql = String
                .format(sql
                        + " where brightness=%d and timeout=%d and ringer=%d and gprs=%d "
                        + "and wifi=%d and bluetooth=%d and vibrator=%d and haptic_feedback=%d and phone=%d and sync=%d",
                        brightness, timeout, ringer, mobileDataEnable, wifi,
                        bluetooth, vibrator, hapticFeedback, phone, sync);
        Cursor t = helper.query(sql);
        while (t.moveToNext()) {
            BatteryPattern pattern = new BatteryPattern();
            pattern.id = t
                    .getInt(t.getColumnIndex("patternid"));
            pattern.name = t.getString(t
                    .getColumnIndex("name"));
            pattern.locName = t.getString(t
                    .getColumnIndex("locName"));
            pattern.extra = t.getString(t
                    .getColumnIndex("extra"));
            pattern.editable = t.getInt(t
                    .getColumnIndex("editable")) == 1;
            pattern.used = t.getInt(t
                    .getColumnIndex("is_used")) == 1;
            pattern.bluetooth = t.getInt(t
                    .getColumnIndex("bluetooth"));
            pattern.brightness = t.getInt(t
                    .getColumnIndex("brightness"));
            pattern.gprs = t.getInt(t
                    .getColumnIndex("gprs"));
            pattern.hapticFeedback = t.getInt(t
                    .getColumnIndex("haptic_feedback"));
            pattern.phone = t.getInt(t
                    .getColumnIndex("phone"));
            pattern.ringer = t.getInt(t
                    .getColumnIndex("ringer"));
            pattern.sync = t.getInt(t
                    .getColumnIndex("sync"));
            pattern.timeout = t.getInt(t
                    .getColumnIndex("timeout"));
            pattern.vibrator = t.getInt(t
                    .getColumnIndex("vibrator"));
            pattern.wifi = t.getInt(t.getColumnIndex("wifi"));
            // Same special-name rule: trimmed super or alarm, ignoring case.
            if (pattern.name != null
                    && (pattern.name.trim().equalsIgnoreCase(
                    "super") || pattern.name.trim()
                    .equalsIgnoreCase("alarm"))) {
                pattern.special = true;
            }
            l.add(pattern);
        }
        t.close();
        helper.close();
        return l;
    }

    /**
     * 删除定时策略
     *
     * @param id
     */
    public void deleteTimeRule(int id) {
        // Removes the rule row outright.
        ModeDbHelper helper = new ModeDbHelper(context);
        String sql = String.format("delete from time_inf " + " where id=%d", id);
        helper.execute(sql);
        helper.close();
    }

    /**
     * 根据id获取定时策略
     */
    public RepeatSchedule getTimeRule(int id) {
        // Null when no rule has this id. Columns map back to fields as insertTimeRule writes them,
        // plus open_extra into text.
        RepeatSchedule rule = null;
        ModeDbHelper helper = new ModeDbHelper(context);
        String sql = String.format("select * from time_inf where id=%d", id);
        Cursor c = helper.query(sql);
        if (c.moveToFirst()) {
            rule = new RepeatSchedule();
            rule.level = c.getInt(c.getColumnIndexOrThrow("id"));
            rule.name = c.getString(c.getColumnIndexOrThrow("name"));
            rule.startTime = c.getString(c.getColumnIndexOrThrow("start_time"));
            rule.date = c.getString(c.getColumnIndexOrThrow("end_time"));
            rule.count = c.getInt(c.getColumnIndexOrThrow("start_id"));
            rule.index = c.getInt(c.getColumnIndexOrThrow("end_id"));
            rule.pattern = c.getString(c.getColumnIndexOrThrow("repeat"));
            rule.enabled = c.getInt(c.getColumnIndexOrThrow("is_open")) == 1;
            rule.text = c.getString(c.getColumnIndexOrThrow("open_extra"));
        }
        c.close();
        helper.close();
        return rule;
    }

    /**
     * 获取定时策略中所有策略
     *
     * @return
     */
    public List getTimeRules() {
        // Reads every rule, then turns off expired one-time rules and moves them to the end of the
        // list.
        List list = new ArrayList();
        ModeDbHelper helper = new ModeDbHelper(context);
        String sql = "select * from time_inf";
        Cursor c = helper.query(sql);
        while (c.moveToNext()) {
            RepeatSchedule rs = new RepeatSchedule();
            rs.level = c.getInt(c.getColumnIndexOrThrow("id"));
            rs.name = c.getString(c.getColumnIndexOrThrow("name"));
            rs.startTime = c.getString(c.getColumnIndexOrThrow("start_time"));
            rs.date = c.getString(c.getColumnIndexOrThrow("end_time"));
            rs.count = c.getInt(c.getColumnIndexOrThrow("start_id"));
            rs.index = c.getInt(c.getColumnIndexOrThrow("end_id"));
            rs.pattern = c.getString(c.getColumnIndexOrThrow("repeat"));
            rs.enabled = c.getInt(c.getColumnIndexOrThrow("is_open")) == 1;
            rs.text = c.getString(c.getColumnIndexOrThrow("open_extra"));
            list.add(rs);
        }
        // 关闭已过期的不重复定时策略，并移到列表末尾
        Calendar calendar = Calendar.getInstance();
        // After an element is removed and appended, i-- makes the next pass look at whatever moved
        // into slot i. E.g. [A expired, B] becomes [B, A] and B is checked next. The appended rule
        // now has enabled false, so it is skipped when the loop reaches it, and the loop ends.
        for (int i = 0; i < list.size(); i++) {
            RepeatSchedule rs = (RepeatSchedule) list.get(i);
            // A repeat of seven zeros marks a one-time rule. open_extra must split on "~" into
            // exactly two parts, and the second, read as milliseconds, is compared with now.
            if (rs.enabled && rs.pattern.equals("0000000") && rs.text != null) {
                String[] ts = rs.text.split("~");
                if (ts.length == 2 && Long.parseLong(ts[1]) < calendar.getTimeInMillis()) {
                    // The rule is turned off in the database through a separate helper before the
                    // in-memory copy is marked disabled.
                    setTimeRuleOpen(false, rs.level);
                    rs = (RepeatSchedule) list.remove(i);
                    rs.enabled = false;
                    list.add(rs);
                    i--;
                }
            }
        }
        // The cursor is closed only after the expiry pass; that pass works on the list and does
        // not read the cursor.
        c.close();
        helper.close();
        return list;
    }

    /**
     * 获取定时策略中下一条策略id
     *
     * @return
     */
    public int getNextTimeRuleId() {
        // max(id) is aliased to id so getColumnIndexOrThrow can find it. With an empty table the
        // aggregate row holds null, which Android's SQLite cursor reads as 0, so the next id is 1;
        // a maximum of 4 gives 5.
        ModeDbHelper helper = new ModeDbHelper(context);
        String sql = "select max(id) id " + " from time_inf";
        Cursor c = helper.query(sql);
        int id = 0;
        if (c.moveToFirst()) {
            id = c.getInt(c.getColumnIndexOrThrow("id"));
        }
        c.close();
        helper.close();
        id++;
        return id;
    }

    /**
     * 获取和某策略有关联的定时策略
     */
    public List getTimeRulesByPattern(int patternId) {
        // A rule matches when either its start_id (count) or its end_id (index) equals the mode
        // id, so a rule pointing at the mode from either end is returned.
        List list = new ArrayList();
        ModeDbHelper helper = new ModeDbHelper(context);
        String sql = String.format("select * from time_inf"
                + " where start_id=%d " + " or end_id=%d", patternId, patternId);
        Cursor c = helper.query(sql);
        while (c.moveToNext()) {
            RepeatSchedule rs = new RepeatSchedule();
            rs.level = c.getInt(c.getColumnIndexOrThrow("id"));
            rs.name = c.getString(c.getColumnIndexOrThrow("name"));
            rs.startTime = c.getString(c.getColumnIndexOrThrow("start_time"));
            rs.date = c.getString(c.getColumnIndexOrThrow("end_time"));
            rs.count = c.getInt(c.getColumnIndexOrThrow("start_id"));
            rs.index = c.getInt(c.getColumnIndexOrThrow("end_id"));
            rs.pattern = c.getString(c.getColumnIndexOrThrow("repeat"));
            rs.enabled = c.getInt(c.getColumnIndexOrThrow("is_open")) == 1;
            rs.text = c.getString(c.getColumnIndexOrThrow("open_extra"));
            list.add(rs);
        }
        c.close();
        helper.close();
        return list;

    }

    /**
     * 获取所有打开的定时策略
     */
    public List getOpenTimeRules() {
        // Only rules with is_open=1 are returned, and no expiry check or reordering is done,
        // unlike getTimeRules.
        List list = new ArrayList();
        ModeDbHelper helper = new ModeDbHelper(context);
        String sql = "select * from time_inf where is_open=1";
        Cursor c = helper.query(sql);
        while (c.moveToNext()) {
            RepeatSchedule rs = new RepeatSchedule();
            rs.level = c.getInt(c.getColumnIndexOrThrow("id"));
            rs.name = c.getString(c.getColumnIndexOrThrow("name"));
            rs.startTime = c.getString(c.getColumnIndexOrThrow("start_time"));
            rs.date = c.getString(c.getColumnIndexOrThrow("end_time"));
            rs.count = c.getInt(c.getColumnIndexOrThrow("start_id"));
            rs.index = c.getInt(c.getColumnIndexOrThrow("end_id"));
            rs.pattern = c.getString(c.getColumnIndexOrThrow("repeat"));
            rs.enabled = c.getInt(c.getColumnIndexOrThrow("is_open")) == 1;
            rs.text = c.getString(c.getColumnIndexOrThrow("open_extra"));
            list.add(rs);
        }
        c.close();
        helper.close();
        return list;
    }

    /**
     * 根据id删除定时策略
     */
    public void deleteTimeRulesByPattern(int patternId) {
        // Uses the same start_id-or-end_id filter as getTimeRulesByPattern, so it deletes exactly
        // the rules that method would return.
        ModeDbHelper helper = new ModeDbHelper(context);
        String sql = String.format("delete from time_inf where start_id=%d "
                + " or end_id=%d", patternId, patternId);
        helper.execute(sql);
        helper.close();
    }

}
