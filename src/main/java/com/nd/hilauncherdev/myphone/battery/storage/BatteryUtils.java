/*
 * Static helpers for a battery-saving screen that read battery state, read and change device
 * settings, and turn results into numbers for display. Battery level comes from a battery-status
 * intent's "level" and "scale" extras. When that value is missing or out of range, it falls back
 * to the stored "current_capacity" preference and then to the sysfs capacity file. Setting helpers
 * read or write Settings, AudioManager, WifiManager, BluetoothAdapter and ConnectivityManager,
 * reaching hidden mobile-data methods through reflection. Drain estimators, time-to-digit
 * splitters and a background-process killer produce the figures the screen shows, and
 * SettingsPrefs holds the shared values under "current_capacity", "screen_level" and
 * "battery_param".
 */
package com.nd.hilauncherdev.myphone.battery.storage;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.nd.hilauncherdev.myphone.battery.BrightnessActivity;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.SettingsPrefs;
import com.nd.hilauncherdev.myphone.util.TextFileReader;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Properties;

/**
 * 系统工具类
 */
public class BatteryUtils {

    /**
     * 根据分辨率计算系数，以480*800为基准
     */
    public static float getResolutionFactor(int width, int height) {
        float factor = 1F;
        // The pixel count picks a band: the 480*800 baseline gives 384000, which falls in
        // 307200..518400 and yields 1.0. Smaller screens get larger factors, up to 1.1, and larger
        // screens get smaller ones, down to 0.9.
        int len = width * height;
        if (len <= 153600) {
            factor = 1.1F;
        } else if (len > 153600 && len <= 307200) {
            factor = 1.05F;
        } else if (len > 307200 && len <= 518400) {
            factor = 1F;
        } else if (len > 518400 && len <= 1024000) {
            factor = 0.95F;
        } else if (len > 1024000) {
            factor = 0.9F;
        }
        return factor;
    }

    /**
     * 获得针对此机型的电池参数
     */
    public static float getModelBatteryParam(Context ctx, float defaultValue) {
        try {
            // Looks up the trimmed, upper-cased Build.MODEL in the bundled properties asset. Any
            // exception keeps defaultValue, including a missing asset or a value Float.valueOf
            // cannot parse.
            InputStream in = ctx.getAssets().open("battery_info.properties");
            Properties p = new Properties();
            p.load(in);
            String battery = p.getProperty(Build.MODEL.trim().toUpperCase());
            float modelPower = 0;
            if (battery != null && !"".equals(battery))
                modelPower = Float.valueOf(battery);
            // A stored value of 0 is treated the same as an absent entry.
            if (modelPower != 0)
                defaultValue = modelPower;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 得到当前的系统亮度，自动亮度模式下返回0
     */
    public static int getScreenBrightness(Context ctx) {
        int brightness = 0;
        ContentResolver contentResolver = ctx.getContentResolver();
        // A missing mode setting defaults to automatic, so the method also returns 0 in that case.
        // It returns 0 as well when the brightness value itself is missing.
        int autoBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        if (Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC != autoBrightness) {
            try {
                brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
        return brightness;
    }

    /**
     * 返回电池电量
     */
    public static int getBatteryLevel(Context context, Intent intent) {
        int percent = 0;
        // With no intent, only the stored capacity and then the sysfs file are tried. A value
        // outside 1..100 at each step moves on to the next source.
        if (null == intent) {
            percent = SettingsPrefs.getInstance(context).getInt("current_capacity", 0);
            if (percent <= 0 || percent > 100) {
                percent = readBatteryCapacity();
            }

        } else {
            // Integer percent: level 45 with scale 100 gives 45, and scale defaults to 100 when
            // absent. A result of 0 or above 100 falls back through the same chain as a null
            // intent.
            percent = (intent.getIntExtra("level", 0) * 100) / intent.getIntExtra("scale", 100);
            if (percent <= 0 || percent > 100) {
                percent = SettingsPrefs.getInstance(context).getInt("current_capacity", 0);
                if (percent <= 0 || percent > 100) {
                    percent = readBatteryCapacity();
                }
            }
        }
        return percent;
    }

    /**
     * 获得绝对电池百分比
     */
    public static int getLevelPercent(Intent intent) {
        int percent = 0;
        if (null != intent) {
            // Unlike getBatteryLevel, this does no fallback: a null intent returns 0, and odd
            // values are only normalized.
            percent = (intent.getIntExtra("level", 0) * 100) / intent.getIntExtra("scale", 100);
            percent = normalizePercent(percent);
        }
        return percent;
    }

    /**
     * 对获取的电池百分比进行标准化处理
     */
    private static int normalizePercent(int percent) {
        // Takes the absolute value and divides by 10 until the result is at most 100. For example,
        // -250 becomes 250 and then 25, 1000 becomes 100, and 5000 becomes 500 and then 50.
        percent = Math.abs(percent);
        while (percent > 100) {
            percent /= 10;
        }
        return percent;
    }

    /**
     * 读取电池剩余电量
     */
    public static int readBatteryCapacity() {
        // 80 is returned when the file read gives null, an empty string or non-numeric text. A
        // parsed value still passes through normalizePercent.
        int capacity = 80;
        TextFileReader fileReader = new TextFileReader();
        String capacityPath = "/sys/class/power_supply/battery/capacity";
        String capacityStr = fileReader.readFile(capacityPath);
        if (null != capacityStr && !"".equals(capacityStr)) {
            capacityStr = capacityStr.trim();
            try {
                capacity = Integer.parseInt(capacityStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        capacity = normalizePercent(capacity);
        return capacity;
    }

    /**
     * 判断是否在充电
     */
    public static boolean isCharging(Intent intent) {
        boolean charange = false;
        // Only BATTERY_STATUS_CHARGING yields true. Full, discharging, not charging, unknown and a
        // missing "status" extra all yield false.
        switch (intent.getIntExtra("status",
                BatteryManager.BATTERY_STATUS_UNKNOWN)) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                charange = true;
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                charange = false;
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                charange = false;
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                charange = false;
                break;
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
            default:
                charange = false;
                break;
        }
        return charange;
    }

    /**
     * 获取充电类型
     */
    public static int getPlugType(Intent intent) {
        // An intent with no "plugged" extra reports BATTERY_PLUGGED_USB, which isPluggedIn counts
        // as plugged in.
        int plugged = intent.getIntExtra("plugged", BatteryManager.BATTERY_PLUGGED_USB);
        return plugged;
    }

    /**
     * 是否在充电
     */
    public static boolean isPluggedIn(Intent intent) {
        boolean res = false;
        if (null != intent) {
            int plugged = getPlugType(intent);
            boolean isCharging = isCharging(intent);
            // When the status is not charging, only the AC and USB plug types count as plugged.
            // Any other plug type counts only while the status says charging.
            if (!isCharging) {//在放电中
                if (plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB) {
                    res = true;
                }
            } else {//正在充电中
                res = true;
            }
        }

        return res;
    }

    /**
     * 得到当前的系统屏幕设置时间
     */
    public static int getScreenOffTimeout(Context ctx) {
        int screenOff = 60;
        int time = -1;
        try {
            // The setting is in milliseconds and is returned in whole seconds, for example 30000
            // gives 30 and 15500 gives 15. A missing setting returns 60.
            time = Settings.System.getInt(ctx.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            screenOff = 60;
            e.printStackTrace();
            return screenOff;
        }
        screenOff = time / 1000;
        return screenOff;
    }

    /**
     * 根据电量百分比换算时长（毫秒）
     */
    public static long levelToTime(int level) {
        // Linear in level, computed in long: 0 gives 12240000, 100 gives 0, and 25 gives 12240000
        // - 306000000/100 = 9180000.
        return 12240000L - level * 12240000L / 100L;
    }

    /**
     * 设置屏幕超时颗粒度，单位为秒
     */
    public static void setScreenOffTimeout(Context ctx, int time) {
        // Takes seconds and stores milliseconds, so 30 is written as 30000, the same unit
        // getScreenOffTimeout divides back out.
        Settings.System.putInt(ctx.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, time * 1000);
    }

    /**
     * 得到当前WIFI开关状态
     */
    public static int getWifiState(Context ctx) {
        int wifiStatus = 0;
        WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        // Returns 1 for enabled and 0 otherwise, the same 1/0 convention as getBluetoothState.
        if (wifi.isWifiEnabled()) {
            wifiStatus = 1;
        } else {
            wifiStatus = 0;
        }
        return wifiStatus;
    }

    /**
     * 设置WIFI互斥操作
     */
    public static void setWifiEnabledExclusive(Context ctx, boolean on) {
        WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        boolean currentOpen = wifi.isWifiEnabled();
        // Turning Wi-Fi on first clears airplane mode, then enables Wi-Fi only if it is off.
        // Turning it off leaves airplane mode untouched.
        if (on) {
            boolean isAirplaneMode = isAirplaneModeOn(ctx);
            if (isAirplaneMode) {
                setAirplaneMode(ctx, false);
            }
            if (!currentOpen) {
                wifi.setWifiEnabled(true);
            }

        } else {//关闭互斥无效
            if (currentOpen) {
                wifi.setWifiEnabled(false);
            }
        }


    }

    /**
     * force check mobile data enable or disable.
     * 等同于系统API getMobileDataEnabled()一样，但它是Hide方法，编译时会有错。
     */
    public static boolean isMobileDataEnabledReflect(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class cmClass = cm.getClass();
        Class[] argClasses = null;
        Method method;
        Boolean retVal = false;
        try {
            // The hidden getMobileDataEnabled method is found and invoked by reflection. Any
            // exception leaves the result false.
            method = cmClass.getMethod("getMobileDataEnabled", argClasses);
            retVal = (Boolean) method.invoke(cm, new Object[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * enable or disable mobile data reflect.
     */
    public static void setMobileDataReflect(Context ctx, boolean enable) throws
            ClassNotFoundException, IllegalAccessException, NoSuchFieldException,
            NoSuchMethodException, InvocationTargetException {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Reads ConnectivityManager's private mService field and invokes its
        // setMobileDataEnabled(boolean). Reflection exceptions propagate to the caller, which in
        // toggleMobileData catches them.
        final Class argsValue = Class.forName(cm.getClass().getName());
        final Field iCmFieldSvc = argsValue.getDeclaredField("mService");
        iCmFieldSvc.setAccessible(true);
        final Object iCmSvc = iCmFieldSvc.get(cm);
        // if iCmSvc is null, will occur NullPointerException
        // Now we have internal iconnectivitymanager object.
        final Class iCmClass = Class.forName(iCmSvc.getClass().getName());
        final Method iCmEnableMethod = iCmClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
        iCmEnableMethod.setAccessible(true);
        iCmEnableMethod.invoke(iCmSvc, enable);
    }

    /**
     * down compatablity
     * enable or disable mobile data by phone.
     */
    public static void setMobileDataByPhone(Context ctx, boolean enable) {
        TelephonyManager mTelephonyManager = (TelephonyManager)
                ctx.getSystemService(Context.TELEPHONY_SERVICE);
        Method method;
        try {
            // Calls the hidden getITelephony method, then the no-argument enableDataConnectivity
            // or disableDataConnectivity on the returned object. Every exception is caught and
            // printed.
            method = mTelephonyManager.getClass().getDeclaredMethod("getITelephony");
            method.setAccessible(true);

            Object telephonyService = method.invoke(mTelephonyManager);
            Method disableDataConnectivity = null;
            if (enable) {
                disableDataConnectivity = telephonyService.getClass().
                        getMethod("enableDataConnectivity");
            } else {
                disableDataConnectivity = telephonyService.getClass().
                        getMethod("disableDataConnectivity");
            }
            disableDataConnectivity.invoke(telephonyService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get current mobile data state.
     */
    public static boolean isMobileDataEnabled(Context ctx) {
        // Reads the Secure "mobile_data" value: 1 means on, and any other value or a missing entry
        // means off. toggleMobileData does not use this; it reads the state through reflection
        // instead.
        int state = android.provider.Settings.Secure.getInt(
                ctx.getContentResolver(), "mobile_data", 0);
        if (state == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * enable or disable mobile data
     */
    public static void toggleMobileData(Context ctx, boolean enable) {
        // Both branches write only when the reflective state differs from the request. API 9 and
        // above use setMobileDataReflect; older versions use setMobileDataByPhone. Because a
        // failed read reports false, enabling still attempts the write, while disabling does
        // nothing.
        if (enable) {
            boolean currentOpen = BatteryUtils.isMobileDataEnabledReflect(ctx);
            if (!currentOpen) {
                try {
                    if (Build.VERSION.SDK_INT >= 9) {
                        BatteryUtils.setMobileDataReflect(ctx, enable);
                    } else {
                        BatteryUtils.setMobileDataByPhone(ctx, enable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            boolean currentOpen = BatteryUtils.isMobileDataEnabledReflect(ctx);
            if (currentOpen) {
                try {
                    if (Build.VERSION.SDK_INT >= 9) {
                        BatteryUtils.setMobileDataReflect(ctx, enable);
                    } else {
                        BatteryUtils.setMobileDataByPhone(ctx, enable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 通过亮度界面设置屏幕亮度
     */
    public static void setScreenBrightness(Context ctx, int level) {
        // The brightness change is handed to BrightnessActivity through the "brightness" extra.
        // FLAG_ACTIVITY_NEW_TASK is needed because ctx may be a non-Activity context.
        Intent intent = new Intent(ctx, BrightnessActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("brightness", level);
        ctx.startActivity(intent);
    }

    /**
     * 获得某个设置项的耗电
     */
    public static long getItemDrain(String item, int value) {
        long drainTotal = 0;
        // Items are compared one by one against a single string, so at most one branch adds
        // anything, and an unknown item returns 0.
        if ("screen_bright".equals(item)) {
            //值越小越耗电
            if (value == 0) {
                value = 100;
            }
            // Lower brightness adds less drain, and 0 is first treated as 100. For example, value
            // 200 gives 55*150/255 = 32, and value 0 gives 155*150/255 = 91 in integer arithmetic.
            long newValue = 255 - value;
            drainTotal += (newValue * 150) / 255;
        }
        if ("auto_lock_time".equals(item)) {
            drainTotal += getAutoLockDelay(value);
        }
        if ("ring_size".equals(item)) {
            // Ring size 3 gives 4*50/7 = 28, and 7 gives 0.
            long newValue = 7 - value;
            drainTotal += (newValue * 50) / 7;
        }
        return drainTotal;
    }

    public static long getAutoLockDelay(int value) {
        long autoLockdelay = 0;
        // Only 15 and 30 map to a drain (150 and 120); every other value gives 0.
        switch (value) {
            case 15:
                autoLockdelay = 150L;
                break;
            case 30:
                autoLockdelay = 120L;
                break;
        }
        return autoLockdelay;
    }

    /**
     * 获得某个开关的耗电
     */
    public static long getFeatureDrain(String feature) {
        // One feature string adds its fixed amount, and an unrecognized string, including a
        // different spelling, gives 0.
        long drain = 0;
        if ("wap".equals(feature)) {
            drain += 150L;
        }
        if ("wifi".equals(feature)) {
            drain += 150L;
        }
        if ("bluetooth".equals(feature)) {
            drain += 150L;
        }
        if ("vibrate".equals(feature)) {
            drain += 50L;
        }
        if ("touch_vibrate".equals(feature)) {
            drain += 50L;
        }
        if ("sync".equals(feature)) {
            drain += 150L;
        }
        if ("flyght_mode".equals(feature)) {
            drain += 300L;    //开关飞行模式增加的耗电
        }
        return drain;
    }

    /**
     * 将数组中每个数字限制在0~9之间
     */
    public static void clampDigits(int[] digits) {
        // Clamps in place; a null array is ignored. For example, {-2, 5, 12} becomes {0, 5, 9}.
        if (digits != null) {
            for (int i = 0; i < digits.length; i++) {
                if (digits[i] < 0) {
                    digits[i] = 0;
                } else if (digits[i] > 9) {
                    digits[i] = 9;
                }
            }
        }
    }

    /**
     * 得到当前的手机振动
     */
    public static int getVibrateSetting(Context ctx) {
        AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
    }

    /**
     * 在多个铃音模式下，得到当前铃值
     */
    public static int getRingVolume(Context ctx) {
        AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        int ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        int maxRingVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        // Keeps the reported ring volume within 0..the stream maximum.
        if (ringVolume <= 0) {
            return 0;
        } else {
            if (ringVolume < maxRingVolume) {
                return ringVolume;
            } else {
                return maxRingVolume;
            }
        }
    }

    /**
     * 设置铃音模式:静音，振动，铃声
     */
    public static void setSoundMode(Context ctx, int mode, boolean isExclusive) {
        AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        // Exclusive silent maps to vibrate mode with vibration on. Exclusive normal means ring
        // plus vibrate, and non-exclusive normal means ring only. Every other combination,
        // including vibrate mode, ends up silent with vibration off.
        if (isExclusive && AudioManager.RINGER_MODE_SILENT == mode) {  //互斥,相当于设置振动模式
            am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
        } else if (isExclusive && AudioManager.RINGER_MODE_NORMAL == mode) {// 互斥,铃声并振动
            am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
        } else if (!isExclusive && AudioManager.RINGER_MODE_NORMAL == mode) {// 互斥放开,只有铃声
            am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
        } else {
            am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
        }
    }

    /**
     * 按当前铃音模式重新设置铃音和振动
     */
    public static void applySoundMode(Context ctx, boolean isExclusive) {
        // Reapplies the current ringer mode under the given flag. A device in vibrate mode has no
        // matching branch in setSoundMode and is set silent.
        setSoundMode(ctx, getRingerMode(ctx), isExclusive);
    }

    /**
     * 得到当前的铃音模式
     */
    public static int getRingerMode(Context ctx) {
        int ringerMode = 0;
        AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        ringerMode = am.getRingerMode();
        return ringerMode;
    }

    /**
     * 设置铃声大小
     */
    public static void setRingVolume(Context ctx, int volume) {
        AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        int maxValue = am.getStreamMaxVolume(AudioManager.STREAM_RING);
        // Clamps the request to 0..max. Only the zero case passes FLAG_PLAY_SOUND.
        if (volume <= 0) {
            am.setStreamVolume(AudioManager.STREAM_RING, 0, AudioManager.FLAG_PLAY_SOUND);
        } else if (volume > maxValue) {//最大不可超过上限
            am.setStreamVolume(AudioManager.STREAM_RING, maxValue, 0);
        } else {
            am.setStreamVolume(AudioManager.STREAM_RING, volume, 0);
        }
    }

    /**
     * 设置触屏声音和振动
     */
    public static void setHapticFeedback(Context ctx, boolean isOpen) {
        int button = 0;
        if (isOpen) {
            button = 1;
        } else {
            button = 0;
        }
        // Stores 1 for open and 0 for closed, the same values getHapticFeedback reads back.
        Settings.System.putInt(ctx.getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED, button);
    }

    /**
     * 获得触屏声音和振动设置
     */
    public static int getHapticFeedback(Context ctx) {
        int button = 0;
        try {
            // A missing setting leaves 0, which toggleHapticFeedback treats as off.
            button = Settings.System.getInt(ctx.getContentResolver(),
                    Settings.System.HAPTIC_FEEDBACK_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return button;
    }

    public static void toggleHapticFeedback(Context ctx) {
        int hapticFeedback = getHapticFeedback(ctx);
        // 0 turns feedback on, and any nonzero value turns it off.
        setHapticFeedback(ctx, (hapticFeedback == 0 ? true : false));
    }

    /**
     * 得到当前是否为飞行模式
     */
    public static boolean isAirplaneModeOn(Context ctx) {
        // Any nonzero stored value counts as airplane mode on, and a missing entry counts as off.
        return Settings.System.getInt(ctx.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static void doNothing(Context ctx, int mode, boolean isExclusive) {
    }

    public static void setAirplaneMode(Context ctx, boolean enabled) {
        ContentResolver cr = ctx.getContentResolver();
        // The setting is written only when it differs from the request, but the
        // AIRPLANE_MODE_CHANGED broadcast with the "state" extra is sent on every call.
        boolean currentState = isAirplaneModeOn(ctx);
        if (enabled) {
            if (!currentState) {
                Settings.System.putInt(cr, Settings.System.AIRPLANE_MODE_ON, 1);
            }
        } else {  //关闭飞行模式
            if (currentState) {
                Settings.System.putInt(cr, Settings.System.AIRPLANE_MODE_ON, 0);
            }
        }
        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        intent.putExtra("state", enabled);
        ctx.sendBroadcast(intent);
    }

    public static int getBluetoothState(Context ctx) {
        int bluetoothStatus = 0;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no adapter reports 0, the same as a disabled adapter.
        if (null != bluetoothAdapter && bluetoothAdapter.isEnabled()) {
            bluetoothStatus = 1;
        } else {
            bluetoothStatus = 0;
        }
        return bluetoothStatus;
    }

    /**
     * 设置蓝牙是否开关
     */
    public static boolean setBluetoothEnabled(Context ctx, boolean enable) {
        boolean isSuccess = false;
        try {
            BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
            if (null != bluetooth) {
                if (enable) {
                    // The boolean results of enable() and disable() are not checked. True only
                    // means an adapter existed and the call did not throw.
                    bluetooth.enable();
                } else {
                    bluetooth.disable();
                }
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 取得同步设置状态
     */
    public static boolean isAutoSyncEnabled() {
        // Reads the account-wide master auto-sync switch, not any per-account setting.
        boolean syncEnabled = ContentResolver.getMasterSyncAutomatically();
        return syncEnabled;
    }

    /**
     * 自动同步 true:开，false:关闭
     */
    public static void setAutoSync(Context ctx, boolean isEnabled) {
        ContentResolver.setMasterSyncAutomatically(isEnabled);

    }

    /**
     * 把dp转换为px
     */
    public static int dpToPx(Context ctx, int dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest integer. For example,
        // 11dp at density 1.5 gives 16.5 + 0.5 = 17.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 把手机屏幕大小px转换为dp
     */
    public static int pxToDp(Context ctx, int pxValue) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        // The reverse rounding: 25px at density 1.5 gives 16.67 + 0.5, truncated to 17.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 将不足一小时的毫秒时长拆分成分钟的十位和个位
     */
    public static int[] splitMinutes(long newTime) {

        int result[] = {0, 0};
        // Under one minute gives {0,0}. Under ten minutes gives {0,m}, so 420000 gives {0,7}.
        // Under an hour splits into tens and units, so 1500000 gives {2,5}. One hour or more also
        // gives {0,0}.
        if (newTime < SECOND_MIN_MINUTES) {//不显示耗电时间
            result[1] = 0;
        } else if (newTime >= SECOND_MIN_MINUTES && newTime < SECOND_MAX_DISPLAY_SECONDS) {
            result[1] = (int) (newTime / SECOND_MIN_MINUTES);
        } else if (newTime >= SECOND_MAX_DISPLAY_SECONDS && newTime < SECOND_MAX_DISPLAY_MINUTES) {
            result[0] = (int) (newTime / SECOND_MAX_DISPLAY_SECONDS);
            result[1] = (int) ((newTime % SECOND_MAX_DISPLAY_SECONDS) / SECOND_MIN_MINUTES);
        }
        return result;
    }

    /**
     * Millisecond constants shared by splitMinutes and splitHoursMinutes.
     */
    private static final long SECOND_MIN_MINUTES = 60000L;  //1分钟

    private static final long SECOND_MAX_DISPLAY_SECONDS = 600000L;  //10分钟

    private static final long SECOND_MAX_DISPLAY_MINUTES = 3600000L;  //1小时


    /**
     * 将毫秒时长拆分成小时的十位、个位和分钟的十位、个位
     */

    public static int[] splitHoursMinutes(long newTime) {

        int result[] = new int[4];
        result[0] = 0;
        result[1] = 0;

        // Splits whole hours into tens and units. For example, 45000000 ms is 12.5 hours:
        // 45000000/36000000 gives 1, and the remaining 9000000/3600000 gives 2. At 100 hours or
        // more, result[0] exceeds 9.
        if (newTime >= 10 * SECOND_MAX_DISPLAY_MINUTES) {
            result[0] = (int) (newTime / (10 * SECOND_MAX_DISPLAY_MINUTES));
            result[1] = (int) ((newTime % (10 * SECOND_MAX_DISPLAY_MINUTES)) / SECOND_MAX_DISPLAY_MINUTES);
        } else {
            result[0] = 0;
            result[1] = (int) (newTime / SECOND_MAX_DISPLAY_MINUTES);
        }

        // Passes only the part below one hour: 45000000 - 12*3600000 = 1800000, which splitMinutes
        // turns into {3,0}, so the whole result is {1,2,3,0}.
        int[] minuteDigits = splitMinutes(newTime - newTime / SECOND_MAX_DISPLAY_MINUTES * SECOND_MAX_DISPLAY_MINUTES);
        result[2] = minuteDigits[0];
        result[3] = minuteDigits[1];

        return result;
    }

    /**
     * 保存屏幕分辨率系数
     */
    public static void saveScreenLevel(Context ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        dm = ctx.getApplicationContext().getResources().getDisplayMetrics();
        // Stores the factor from getResolutionFactor under "screen_level", using the application
        // context's display metrics.
        float factor = BatteryUtils.getResolutionFactor(dm.widthPixels, dm.heightPixels);
        SettingsPrefs prefs = SettingsPrefs.getInstance(ctx);
        prefs.putFloat("screen_level", factor);
    }

    /**
     * get battery param
     */
    public static float getBatteryParam(Context ctx) {
        SettingsPrefs settingPref = SettingsPrefs.getInstance(ctx);
        // Returns -1 when no "battery_param" has been stored.
        float param = settingPref.getFloat("battery_param", (float) -1);
        return param;
    }

    /**
     * get default battery param
     */
    public static float getDefaultBatteryParam(Context ctx) {
        // Uses 1500 unless the model properties asset supplies a nonzero value for this device.
        float param = 1500;
        param = getModelBatteryParam(ctx, param);
        return param;
    }

    /*
     * 获取设备当前可用内存（以M为单位）
     */
    private static int getAvailableMemoryMb(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Available memory in bytes is divided by 1048576 and truncated to whole megabytes.
        long deviceSysTotalAvialMem = mi.availMem / (1024 * 1024);
        return (int) deviceSysTotalAvialMem;
    }

    public static int killBackgroundApps(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        int caNum = 0;
        if (null != processInfos) {
            for (int i = 0; i < processInfos.size(); i++) {
                ActivityManager.RunningAppProcessInfo pi = processInfos.get(i);
                String[] pkgList = pi.pkgList;
                // A larger importance number means a less important process, so only processes
                // ranked below IMPORTANCE_SERVICE are killed. The count rises once per package, so
                // a package shared by several processes is counted each time.
                if (pi.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                    for (int j = 0; j < pkgList.length; j++) {
                        // Below API 8 this uses restartPackage; from 8 on it uses
                        // killBackgroundProcesses.
                        if (Build.VERSION.SDK_INT < 8) {
                            am.restartPackage(pkgList[j]);
                        } else {
                            am.killBackgroundProcesses(pkgList[j]);
                        }
                        caNum++;
                    }
                }
            }
        }
        return caNum;
    }

    public static int[] cleanMemory(Context context) {
        int[] cleanRet = new int[2];
        int beforeMemory = getAvailableMemoryMb(context);

        int cleanNum = killBackgroundApps(context);
        int currMemory = getAvailableMemoryMb(context);
        cleanRet[0] = cleanNum;
        // The megabyte difference can be zero or negative if available memory did not rise between
        // the two readings.
        cleanRet[1] = currMemory - beforeMemory;
        return cleanRet;
    }

    public static void cancelNotification(Context context) {
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels this app's notification with id 15 through NotificationManager.
        nm.cancel(15);
    }

}
