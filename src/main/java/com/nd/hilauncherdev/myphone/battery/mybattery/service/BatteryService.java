/*
 * Background service that tracks battery state. On create it registers receivers for
 * battery-changed and screen-off broadcasts, schedules a logging alarm and starts the usage
 * manager's parameter service. Battery broadcasts go through BatteryChangeReceiver into
 * updateBatteryState, which counts down the time to full once the level reads 100 and broadcasts
 * Filter_Battery_Change, and into logBatteryRecord, which keeps one database row per charge or
 * discharge run. The static fields charging and leftTimeMillis are shared with BatteryStateBinder.
 * Screen-off runs CountTimeTask on a single-thread executor at most once every 10 minutes.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.service;

import com.nd.android.pandahome.hd.R;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;

import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryFullTipActivity;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.BatteryUsageManager;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.NotificationHelper;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.AppPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.SettingsPrefs;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;
import com.nd.hilauncherdev.myphone.battery.storage.ModeDbHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 电池通知和提醒的功能服务
 */
public class BatteryService extends Service {
    /**
     * Set in onCreate. The receivers and helpers use it, so they must not run before onCreate.
     */
    Context appContext = null;

    private IntentFilter batteryChangedFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

    BatteryUsageManager batteryMonitor = null;

    private IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
    /**
     * Upper bound and reset value for the estimate: 25 × 60,000 = 1,500,000 ms.
     */
    public static int maxLeftMinutes = 25;
    public static int msPerMinute = 60 * 1000;

    // 充电的状态
    static boolean charging = false;

    /**
     * Static timing marks for the countdown; 0 means not set.
     */
    private static long chargeStartTime = 0;
    private static long chargeStopTime = 0;

    // 充电剩余时间
    static long leftTimeMillis = maxLeftMinutes * msPerMinute;

    // 提示框，充电时关闭
    CustomDialog tipDialog;

    /**
     * A single thread runs snapshot tasks one at a time, in the order they are submitted.
     */
    ExecutorService executor = Executors.newFixedThreadPool(1);

    private BatteryServiceStub binder = new BatteryStateBinder(this);

    private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

    private BroadcastReceiver batteryChangedReceiver = new BatteryChangeReceiver(this);

    Runnable countTask = new CountTimeTask(this);

    /**
     * A new row starts with equal start and end times and equal start and end capacities. Later
     * updates extend the end fields. log_date is the local date in yyyy-MM-dd format.
     */
    private ContentValues buildRecordValues(boolean isCharge, int chargingType, int capacity) {
        ContentValues values = new ContentValues();
        values.put("is_charge", isCharge ? 1 : 0);
        values.put("charge_type", chargingType);
        values.put("start_time", System.currentTimeMillis());
        values.put("end_time", System.currentTimeMillis());
        values.put("start_capacity", capacity);
        values.put("end_capacity", capacity);
        Date now = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String date = df.format(now);
        values.put("log_date", date);

        // 获取手机型号 与 Android OS 版本
        values.put("mobile_type", android.os.Build.MODEL);
        // Stores the API level and the release name joined by "-".
        String mobileVersion = String.valueOf(android.os.Build.VERSION.SDK) + "-"
                + android.os.Build.VERSION.RELEASE;
        values.put("mobile_version", mobileVersion);

        return values;
    }

    // 上一次的充电状态
    private boolean trickle;

    /**
     * 得到充满电还剩余的时间
     */
    public static long getLeftTimeMillis(Context context) {
        // Returns the persisted estimate, or 1,500,000 ms if none has been stored yet.
        return SettingsPrefs.getInstance(context).getLong("intLeftMin",
                (maxLeftMinutes * msPerMinute));
    }

    /**
     * 更新"充满电还需xxx"的预估时间并发送广播
     */
    final void updateBatteryState(Context saveContext, int capacity, boolean gochange,
                                  Intent intent) {

        // Below 100% the estimate resets to 25 minutes and timing starts over, so the countdown
        // only runs while the level reads 100.
        if (100 != capacity) {
            chargeStartTime = 0;
            chargeStopTime = 0;
            leftTimeMillis = maxLeftMinutes * msPerMinute;
            trickle = gochange;
        } else if (100 == capacity){
            // Keeps the previous estimate so a later step can detect it reaching zero.
            long leftMillis = leftTimeMillis;

            // 持续充电
            if (trickle && gochange) {
                chargeStopTime = 0;
                if (0 == chargeStartTime) {
                    chargeStartTime = System.currentTimeMillis();
                }
            }

            // 开始充电
            if (!trickle && gochange) {
                chargeStartTime = System.currentTimeMillis();
                chargeStopTime = 0;
            }

            // 充电中断
            if (trickle && !gochange) {
                chargeStopTime = System.currentTimeMillis();
            }

            // 未充电
            if (!trickle && !gochange) {
                // With both marks at now, the elapsed time is 0 and the estimate stays unchanged
                // while not charging.
                chargeStopTime = chargeStartTime = System.currentTimeMillis();
            }

            // 充电停止时间，未停止则取当前时间
            long time = chargeStopTime != 0 ? chargeStopTime : System.currentTimeMillis();

            // The time since the last broadcast at 100%, ending at the stop mark if charging
            // stopped. For example, charging for 120,000 ms takes the estimate from 1,500,000 to
            // 1,380,000.
            int deltaMillis = (int) (time - chargeStartTime);

            // 容错处理
            if (deltaMillis < 0) {
                deltaMillis = 0;
            }

            // 减去经过的毫秒数
            leftTimeMillis = leftTimeMillis - deltaMillis;

            // 重新赋值充电开始时间
            chargeStartTime = System.currentTimeMillis();

            // 限制在有效范围内
            if (leftTimeMillis < 0) {
                // Clamped so the estimate stays within 0 to 1,500,000 ms.
                leftTimeMillis = 0;
            }

            if (leftTimeMillis > maxLeftMinutes * msPerMinute) {
                leftTimeMillis = maxLeftMinutes * msPerMinute;
            }

            // 充满通知，前提是设置中开启充满通知设置，白天才带提示音
            if (AppPrefs.getInstance(appContext).getSharedPreferences().getBoolean("SettingBatteryFullNotificationSwitch", true)) {
                // The notification fires only on the broadcast where elements 2 and 3 of the split
                // estimate go from a nonzero sum to zero. It therefore shows once per countdown,
                // not on every broadcast.
                int oldLeftTime[] = BatteryUtils.splitHoursMinutes(leftMillis);
                int newLeftTime[] = BatteryUtils.splitHoursMinutes(leftTimeMillis);
                if (null != oldLeftTime && null != newLeftTime) {
                    if (oldLeftTime.length >= 4 && newLeftTime.length >= 4) {
                        int oldLeftMins = oldLeftTime[2] + oldLeftTime[3];
                        int newLeftMins = newLeftTime[2] + newLeftTime[3];
                        if (oldLeftMins != 0 && newLeftMins == 0) {
                            try {
                                Intent fulltipintent = buildFullTipIntent();
                                String alert = null;
                                // Sound is added only between 08:00 and 21:59. A null alert means
                                // no sound Uri is passed.
                                if (isDaytime()) {
                                    alert = NotificationHelper.getNotificationSound(appContext);
                                }
                                ToastNotifier.showNotificationWithSound(appContext,R.drawable.mybattery_abnormal_charge_logo,R.string.mybattery_full_title, R.string.mybattery_full_msg, fulltipintent, alert == null ? null : Uri.parse(alert));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        // 显示充满电还剩余的时间
        SettingsPrefs.getInstance(appContext).putLong("intLeftMin", leftTimeMillis);
        // Stores the current flag so the next call can detect the transition.
        trickle = gochange;
        // Limited to this app's package. scale defaults to 100 and level to 0 if the extras are
        // missing.
        saveContext
                .sendBroadcast(new Intent("Filter_Battery_Change")
                        .putExtra("scale", intent.getIntExtra("scale", 100))
                        .putExtra("level", intent.getIntExtra("level", 0))
                        .putExtra("intLeftMin", leftTimeMillis)
                        .putExtra("is_trikle", trickle)
                        .setPackage(saveContext.getPackageName()));
    }

    /**
     * 记录充电和放电的日志
     */
    final void logBatteryRecord(Context context, Intent intent, int level, boolean charging, int chargingType) {
        // A status outside charging, discharging or not-charging only marks the last record.
        // Otherwise, a change in the charging flag finishes the last row and inserts a new one,
        // and no change extends the last row's end fields. An empty table gets a first row.
        ModeDbHelper dbHelper = new ModeDbHelper(context);
        if (this.isNotCharging(intent)) {
            dbHelper.markLastRecordOk();
        } else {
            Cursor c = dbHelper.queryLastBattery();

            if (c.moveToFirst()) {
                int _id = c.getInt(c.getColumnIndex("_id"));
                boolean old_charge = (1 == c.getInt(c.getColumnIndex("is_charge")));
                if (charging != old_charge) {
                    dbHelper.finishLastRecord();
                    dbHelper.insertBattery(buildRecordValues(charging, chargingType, level));
                } else {
                    ContentValues updateValue = new ContentValues();
                    updateValue.put("end_time", System.currentTimeMillis());
                    updateValue.put("end_capacity", level);
                    dbHelper.updateBattery(_id, updateValue);
                }
            } else {
                dbHelper.insertBattery(buildRecordValues(charging, chargingType, level));
            }
            if (c != null) {
                c.close();
            }
        }
        // The helper is closed on both paths.
        dbHelper.close();
    }

    public static boolean isTrickle(final Context context) {
        // Reads the flag written by BatteryChangeReceiver. It is false before the first broadcast
        // has been handled.
        return SettingsPrefs.getInstance(context).getBoolean("is_trikle",false);
    }

    /**
     * 判断电池状态是否既不是充电、放电，也不是未充电
     */
    private boolean isNotCharging(Intent intent) {
        // A missing status counts as unknown, so it returns true, as does a full status.
        int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
        boolean isOff = status != BatteryManager.BATTERY_STATUS_CHARGING
                && status != BatteryManager.BATTERY_STATUS_DISCHARGING
                && status != BatteryManager.BATTERY_STATUS_NOT_CHARGING;
        return isOff;
    }

    /**
     * 为了确定检查间隔是否超过10分钟
     */
    final boolean shouldCount() {
        // lastCountTime is written by CountTimeTask. The default of 0 makes the first check true.
        long oldTime = SettingsPrefs.getInstance(appContext).getLong("lastCountTime", 0);
        long now = System.currentTimeMillis();
        return now - oldTime >= 10 * 60 * 1000;
    }

    /**
     * 判断当前是否在白天（8点到21点）
     */
    private boolean isDaytime() {
        Calendar c = Calendar.getInstance();
        Date date = new Date();
        c.setTime(date);
        int nowTime = c.get(Calendar.HOUR_OF_DAY);
        // True for hours 8 through 21.
        return nowTime < 22 && nowTime > 7 ? true : false;
    }

    private Intent buildFullTipIntent() {
        Intent intent;
        ConfigPreferences cfPrefs = ConfigPreferences.getInstance();
        // The full-tip activity is offered only once. The config flag is turned off when used, and
        // later notifications get an empty intent.
        if (cfPrefs.isBatteryFullTipsEnabled()) {
            cfPrefs.setBatteryFullTipsEnabled(false);
            intent = new Intent(this, MyBatteryFullTipActivity.class);
        } else {
            intent = new Intent();
        }
        return intent;
    }

    /**
     * Service 的回调方法
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(final Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;

        // Below API 18, the service runs in the foreground with an empty notification.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2){
            startForeground(0xFFFF, new Notification());
        }

        batteryMonitor = BatteryUsageManager.getInstance(appContext);

        // 添加 日志统计 定时器
        batteryMonitor.scheduleLogAlarm(appContext);

        // 保存当前屏幕亮度
        BatteryUtils.saveScreenLevel(appContext);

        batteryMonitor.startBatteryParamService(BatteryService.this);

        // 注册接受器
        registerReceiver(screenOffReceiver, screenOffFilter);
        // Registering for the sticky battery-changed broadcast also delivers the latest battery
        // state right away.
        registerReceiver(batteryChangedReceiver, batteryChangedFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(screenOffReceiver);
        unregisterReceiver(batteryChangedReceiver);

        try {
            // Queued tasks can still finish, but no new ones are accepted.
            executor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 重新启动服务
        startService(new Intent(this, this.getClass()));
    }

}
