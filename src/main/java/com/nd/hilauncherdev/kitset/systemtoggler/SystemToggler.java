/*
 * Backs a launcher's quick switches with static helpers. Each toggle reads the current system
 * state, flips it through a platform manager, a Settings write, a broadcast or reflection on
 * hidden framework members, and confirms with a toast. Several toggles also record their new state
 * in the private preferences from getFuelPrefs, and getBrightnessLevel and isAutoLockEnabled read
 * those records rather than the system. Plugin features start only when a separate package is
 * installed and current; otherwise an install or update dialog appears. Static fields hold a
 * reused keyguard lock, a cached mount service, the SD-scan thread with its throttle timestamps,
 * and the toast handler.
 */
package com.nd.hilauncherdev.kitset.systemtoggler;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.ServiceManager;
import android.os.storage.IMountService;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.AssetApkHelper;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;
import com.nd.hilauncherdev.myphone.battery.storage.LevelConverter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemToggler {

    public static int toggleCode = 13;

    /**
     * Read by notifyFlashLightState to pick the warning variant of its toast instead of the plain
     * one; the local variable of the same name in cycleScreenOvertime shadows it and does not
     * touch it.
     */
    public static Boolean showWarning = false;
    public static String receiveAction = "com.nd.hilauncherdev.flashLight.systemToggle.receive";


    /**
     * 一键锁屏
     */
    public static void openOneKeyOffScreen(Context context) {
        // Resolves through openOrInstallFlashLightPlugin, so the screen-off activity can also be
        // found inside the flashlight plugin package when its own package is absent.
        openOrInstallFlashLightPlugin(context, "com.nd.android.widget.pandahome.ionekeyoffscreen", "com.nd.android.widget.pandahome.ionekeyoffscreen.OneKeyOffScreenActivity");
    }


    /**
     * 二维码扫描
     */
    public static void openZxingCapture(Context context) {
        // Same lookup as openOneKeyOffScreen, with the zxing product id deciding which install or
        // update texts the dialog shows.
        openOrInstallFlashLightPlugin(context, "com.nd.android.widget.pandahome.zxing", "com.nd.android.widget.pandahome.zxing.CaptureActivity");
    }

    /**
     * 获取铃声音量
     */
    public static int getRingVolume(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Returns the raw stream index, from 0 up to the ring stream's maximum, not a percentage.
        return am.getStreamVolume(AudioManager.STREAM_RING);
    }

    /**
     * 获取该插件设置的参数
     */
    public static SharedPreferences getFuelPrefs(Context context) {
        // Every toggle that mirrors state ("brightness", "autoLockScreen", "isGPSOn",
        // "autoRotate", "screenOvertime", "tactilityReaction") writes into this one private file.
        return context.getSharedPreferences("panda_fuelmanage", Context.MODE_PRIVATE);
    }

    /**
     * 调节亮度，需要获取activity对象
     */
    public static void cycleScreenBrightness(Activity activity) {
        // Each tap moves one step along a fixed cycle: automatic goes to manual 10 (toast 0%), 10
        // goes to 77 (30%), 1..152 goes to 153 (60%), 153..254 goes to 255 (100%), and 255 goes
        // back to automatic with 150 stored. Both the system setting and the activity window's own
        // brightness are changed, so the current window updates at once. The chosen value is then
        // saved under "brightness" for getBrightnessLevel.
        try {
            ContentResolver resolver = activity.getContentResolver();
            int curBrightnessValue = 0;
            int brightnessMode = 0;// 是否采用自动调节
            int brightnessValue = 0;
            // This overload has no default and throws SettingNotFoundException when the value is
            // missing; the catch at the end turns that into a toast and skips the preference
            // write.
            curBrightnessValue = android.provider.Settings.System.getInt(resolver, android.provider.Settings.System.SCREEN_BRIGHTNESS);
            // An unset mode defaults to automatic, so such devices take the 0% branch on their
            // first tap.
            brightnessMode = android.provider.Settings.System.getInt(resolver, android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            if (android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == brightnessMode) {
                // 点击将自动调整亮度切换为手动调整亮度
                android.provider.Settings.System.putInt(resolver, android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
            // Tests the mode read before the write above, so the tap that leaves automatic mode
            // also lands on the lowest step in the same call.
            if (brightnessMode == android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {// 点击切到0%
                brightnessValue = 10;
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Toast.makeText(activity, activity.getResources().getString(R.string.brightness_toast) + "0%", Toast.LENGTH_SHORT).show();
                android.provider.Settings.System.putInt(resolver, android.provider.Settings.System.SCREEN_BRIGHTNESS, brightnessValue);
                // The window gets 0.03 rather than 0, while the system setting receives 10 out of
                // 255.
                lp.screenBrightness = (float) 3 / 100;
                activity.getWindow().setAttributes(lp);
            } else if (curBrightnessValue == 10) {// 点击切到30%
                brightnessValue = 77;
                Toast.makeText(activity, activity.getResources().getString(R.string.brightness_toast) + "30%", Toast.LENGTH_SHORT).show();
                android.provider.Settings.System.putInt(resolver, android.provider.Settings.System.SCREEN_BRIGHTNESS, brightnessValue);
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.screenBrightness = (float) 30 / 100;
                activity.getWindow().setAttributes(lp);
            } else if (curBrightnessValue > 0 && curBrightnessValue < 153) {// 点击切到60%
                brightnessValue = 153;
                Toast.makeText(activity, activity.getResources().getString(R.string.brightness_toast)
                        + "60%", Toast.LENGTH_SHORT).show();
                android.provider.Settings.System.putInt(resolver, android.provider.Settings.System.SCREEN_BRIGHTNESS, brightnessValue);
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.screenBrightness = (float) 60 / 100;
                activity.getWindow().setAttributes(lp);
            } else if (curBrightnessValue >= 102 && curBrightnessValue < 255) {// 点击切到100%
                Settings.System.putInt(activity.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, 255);
                brightnessValue = 255;

                Toast.makeText(activity, activity.getResources().getString(R.string.brightness_toast) + "100%", Toast.LENGTH_SHORT).show();
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.screenBrightness = 1f;
                activity.getWindow().setAttributes(lp);
            } else if (255 == curBrightnessValue) {// 点击切到自动
                // The manual value 150 is written before switching back to automatic; the window
                // attributes are left untouched in this step.
                brightnessValue = 150;
                Toast.makeText(activity, activity.getResources().getString(R.string.brightness_toast_auto), Toast.LENGTH_SHORT).show();
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightnessValue);
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            } else {
                // Reached for 0 or anything above 255; nothing is changed and the same value is
                // stored again.
                brightnessValue = curBrightnessValue;
            }

            SharedPreferences pref = SystemToggler.getFuelPrefs(activity);
            // commit writes synchronously, so a getBrightnessLevel call right after sees the new
            // step.
            pref.edit().putInt("brightness", brightnessValue).commit();
        } catch (Throwable e) {
            // Any failure, including a refused Settings write, only produces a toast with the
            // exception message.
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打开或关闭手机数据连接
     */
    public static void setMobileDataViaService(Context context, boolean setEnable)
            throws ClassNotFoundException, IllegalAccessException,
            NoSuchFieldException, NoSuchMethodException,
            InvocationTargetException {
        // Reaches the hidden binder behind ConnectivityManager: reads its private "mService" field
        // and calls setMobileDataEnabled(boolean) on that object. Every reflective failure is
        // thrown to the caller; toggleMobileData catches them and then skips its confirmation
        // toast.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        String connectivityManagerName = cm.getClass().getName();
        Class<?> connectivityManagerClass = Class
                .forName(connectivityManagerName);
        // getDeclaredField searches only the exact runtime class, not its superclasses, so a
        // subclass that does not itself declare "mService" causes NoSuchFieldException.
        Field iConnectivityManagerField = connectivityManagerClass
                .getDeclaredField("mService");
        iConnectivityManagerField.setAccessible(true);
        Object iConnectivityManager = iConnectivityManagerField.get(cm);
        Class<?> iConnectivityManagerClass = Class
                .forName(iConnectivityManager.getClass().getName());
        // Boolean.TYPE matches a primitive boolean parameter; setAccessible is needed because the
        // method is looked up on the proxy class directly.
        Method setMobileDataEnabledMethod = iConnectivityManagerClass
                .getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
        setMobileDataEnabledMethod.setAccessible(true);
        setMobileDataEnabledMethod.invoke(iConnectivityManager, setEnable);
    }

    /**
     * is bluetooth on
     */
    public static boolean isBluetoothEnabled() {
        // Stays false when the device has no adapter or when any exception, such as a missing
        // permission, is thrown.
        boolean isEnabled = false;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                isEnabled = adapter.isEnabled();
            }
        } catch (Exception e) {
        }

        return isEnabled;
    }

    /**
     * Returns true when a dialog was shown instead of contacting the plugin (package missing, or
     * the bundled copy reported newer), and false once the plugin was messaged.
     * notifyFlashLightState shows its toast only on the false result.
     */
    public static boolean openPluginComponent(Context context, String showAssetProductID, String AssetInstallBroadCast) {
        boolean flag = true;
        PackageInfo packageInfo = null;
        try {
            // A missing package is logged and leaves packageInfo null, which selects the install
            // dialog below.
            packageInfo = context.getPackageManager().getPackageInfo(showAssetProductID, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null)
            AssetApkHelper.showAssetInstallDialog(context, showAssetProductID, context.getString(R.string.dialog_title_theme_info), context.getString(R.string.dialog_install_plugin_info));
        else {
            // When the helper judges the bundled asset newer than the installed versionCode, an
            // update dialog replaces the launch.
            if (AppLauncherUtils.isResourceVersionGreater(context, showAssetProductID, packageInfo.versionCode)) {
                AssetApkHelper.showAssetInstallDialog(context, showAssetProductID, context.getString(R.string.plugins_update_title), context.getString(R.string.plugins_update_tips));
            } else {
                // Only for the flashlight action is an activity also started by the ".start"
                // action, before the broadcast goes out.
                if (AssetInstallBroadCast.equals("com.nd.hilauncherdev.export.flashLight")) {
                    Intent hi = new Intent("com.nd.hilauncherdev.export.flashLight.start");
                    ActivityUtils.startActivitySafely(context, hi);
                }
                Intent intent = new Intent(AssetInstallBroadCast);
                // Lets the broadcast reach the plugin even while it is in the stopped state, for
                // example before it has ever been launched.
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                context.sendBroadcast(intent);

                flag = false;
            }
        }
        return flag;
    }


    /**
     * Turn on or off mobile data connection through ITelephony interface
     */
    public static void setDataConnectivityViaTelephony(Context context,
                                                       boolean setEnable) {
        // Fallback for platform levels below 9: gets the hidden ITelephony object from
        // TelephonyManager and calls enableDataConnectivity or disableDataConnectivity on it.
        // Failures are only logged, so the caller cannot tell whether the switch happened.
        TelephonyManager telephonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Method getITelephonyMethod = telephonyService.getClass().getDeclaredMethod("getITelephony");
            getITelephonyMethod.setAccessible(true);
            Object ITelephonyStub = getITelephonyMethod.invoke(telephonyService);
            if (setEnable)
                ITelephonyStub.getClass().getMethod("enableDataConnectivity").invoke(ITelephonyStub);
            else
                ITelephonyStub.getClass().getMethod("disableDataConnectivity").invoke(ITelephonyStub);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean isMasterSyncEnabled() {
        // Reports the global automatic-sync flag, not the sync state of any single account.
        return ContentResolver.getMasterSyncAutomatically();
    }

    public static boolean isSimReady(Context context) {
        int simState = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
        // Only SIM_STATE_READY counts; an absent, locked or unknown SIM gives false.
        return (TelephonyManager.SIM_STATE_READY == simState);
    }

    /**
     * 检查指定插件是否已安装，已安装则打开
     */
    public static synchronized boolean openOrInstallFlashLightPlugin(Context context, String productId, String activityPath) {
        PackageInfo info1 = null;
        PackageInfo info2 = null;
        String packageName = "";
        try {
            info1 = context.getPackageManager().getPackageInfo(productId, 0);
        } catch (PackageManager.NameNotFoundException e) {
            try {
                info2 = context.getPackageManager().getPackageInfo("com.nd.android.widget.pandahome.flashlight", 0);
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
        }
        if (info1 == null && info2 == null) {
            // Product ids other than the two known ones get an empty title and text.
            CharSequence title = "", text = "";
            if ("com.nd.android.widget.pandahome.ionekeyoffscreen".equals(productId)) {
                title = context.getText(R.string.dialog_title_plugin_onekeyoffscreen);
                text = context.getText(R.string.dialog_no_install_plugin_onekeyoffscreen);
            } else if ("com.nd.android.widget.pandahome.zxing".equals(productId)) {
                title = context.getText(R.string.dialog_title_plugin_zxing);
                text = context.getText(R.string.dialog_no_install_plugin_zxing);
            }
            AssetApkHelper.showAssetInstallDialog(context, "com.nd.android.widget.pandahome.flashlight", title, text);
        } else {
            if (null != info1) {
                packageName = info1.packageName;
            } else {
                packageName = info2.packageName;
                if (AppLauncherUtils.isResourceVersionGreater(context, packageName, info2.versionCode)) {
                    CharSequence title = "", text = "";
                    if ("com.nd.android.widget.pandahome.ionekeyoffscreen".equals(productId)) {
                        title = context.getText(R.string.dialog_title_plugin_onekeyoffscreen_update);
                        text = context.getText(R.string.dialog_install_plugin_onekeyoffscreen_info);
                    } else if ("com.nd.android.widget.pandahome.zxing".equals(productId)) {
                        title = context.getText(R.string.dialog_title_plugin_zxing_update);
                        text = context.getText(R.string.dialog_install_plugin_zxing_info);
                    }
                    AssetApkHelper.showAssetInstallDialog(context, "com.nd.android.widget.pandahome.flashlight", title, text);
                    return false;
                }
            }
            // Example: zxing missing but flashlight present gives the flashlight package paired
            // with the zxing CaptureActivity class name.
            ComponentName cn = new ComponentName(packageName, activityPath);
            Intent i = new Intent().setComponent(cn);
            ActivityUtils.startActivitySafely(context, i);
            return true;
        }
        return false;
    }

    /**
     * 通知手电筒插件切换状态
     */
    public static void notifyFlashLightState(Context context, boolean onOrOff) {
        // The two string arguments select the flashlight branch of openPluginComponent, which also
        // starts the plugin's ".start" activity.
        boolean isInstalled = openPluginComponent(
                context, "com.nd.android.widget.pandahome.flashlight", "com.nd.hilauncherdev.export.flashLight");
        // A false result means the plugin was reached; the toast is shown only when switching on.
        if (!isInstalled && onOrOff) {
            if (showWarning) {
                com.nd.hilauncherdev.kitset.util.ToastNotifier.showToast(context, R.string.toast_message_phone_set_flashlight_warning);
            } else {
                com.nd.hilauncherdev.kitset.util.ToastNotifier.showToast(context, R.string.toast_message_phone_set_flashlight);
            }
        }
    }

    public static boolean isExternalStorageShared() {
        // "shared" is the value of Environment.MEDIA_SHARED, meaning the storage is exported over
        // USB and unavailable to apps.
        return "shared".equals(Environment.getExternalStorageState());
    }

    public static boolean isWifiOn(Context context) {
        WifiManager wm = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        return wm.isWifiEnabled();
    }

    public static boolean isSdCardMounted() {
        // Fills the cached mount service as a side effect; the result depends only on the external
        // storage state.
        mountService = getMountService();
        return Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isGpsEnabled(Context context) {
        try {
            // The setting is a comma-separated provider list, for example "network,gps" gives
            // true. A null value throws inside contains and is reported as false.
            String provider = Settings.System.getString(
                    context.getContentResolver(),
                    Settings.System.LOCATION_PROVIDERS_ALLOWED);
            return provider.contains("gps");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Lazily wraps the "mount" binder from the hidden ServiceManager. If the service is absent,
     * the field stays null and the lookup is retried on the next call. Synchronized so two callers
     * do not both create the proxy.
     */
    private static synchronized IMountService getMountService() {

        if (mountService == null) {
            IBinder service = ServiceManager.getService("mount");
            if (service != null) {
                mountService = IMountService.Stub.asInterface(service);

            }
        }
        return mountService;
    }

    /**
     * Below platform level 9 it reports whether the mobile network is currently CONNECTED. From
     * level 9 on it reflectively calls getMobileDataEnabled, which reports the user setting
     * whether or not a connection exists. Reflection errors are logged and leave the result false.
     */
    public static boolean isMobileDataOn(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取Class类
        Class<? extends ConnectivityManager> managerClass = connectivityManager
                .getClass();

        // 获取类的参数
        Class[] parameterTypes = null;
        Boolean dataOn = false;

        try {
            if (Build.VERSION.SDK_INT < 9) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                dataOn = (null != networkInfo && NetworkInfo.State.CONNECTED ==
                        networkInfo.getState()) ? true : false;
            } else {
                Method method = managerClass.getMethod("getMobileDataEnabled",
                        parameterTypes);
                // The condition is constant, so args is always null, which Method.invoke accepts
                // as an empty argument list.
                Object[] args = null == null ? null : new Object[] { null };
                dataOn = (Boolean) method.invoke(
                        connectivityManager, args);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return dataOn;
    }

    /**
     * 查询当前亮度等级
     *
     * @return -1：自动调节模式；0~3：亮度等级
     */
    public static int getBrightnessLevel(Context context) {
        // Levels line up with cycleScreenBrightness steps: stored 10 gives 0, 77 gives 1, 153
        // gives 2, 255 gives 3. In general, 1..10 gives 0, 11..79 gives 1, 80..159 gives 2, and 0
        // or 160 and above give 3. Automatic mode gives -1 whatever the stored value is.
        int brightness = 0;
        int brightnessMode = Settings.System.getInt(context
                .getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

        try {
            // 0~255
            SharedPreferences pref = getFuelPrefs(context);
            // The default argument is evaluated first, so a missing system value throws even when
            // the preference exists; brightness then stays 0 and maps to level 3.
            brightness = pref.getInt("brightness", Settings.System.getInt(
                    context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) { // 自动调节模式
            brightness = -1;
        } else if (brightness < 1 || brightness > 10) {
            if (brightness > 10 && brightness < 80) {
                brightness = 1;
            } else if (brightness >= 80 && brightness < 160) {
                brightness = 2;
            } else {
                brightness = 3;
            }
        } else {
            brightness = 0;
        }

        return brightness;
    }

    /**
     * 查询是否为飞行模式
     */
    public static boolean isAirplaneModeOn(Context context) {
        int state = 0;
        ContentResolver contentResolver = context.getContentResolver();
        // A missing setting reads as 0, so the default answer is off.
        state = Settings.System.getInt(contentResolver, Settings.System.AIRPLANE_MODE_ON, 0);

        return state != 0;
    }


    /**
     * 获取铃声模式
     *
     * @return AudioManager.RINGER_MODE_NORMAL // 普通 AudioManager.RINGER_MODE_SILENT //
     * 静音 AudioManager.RINGER_MODE_VIBRATE // 震动
     */
    public static int getRingerMode(Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Returns one of the RINGER_MODE constants, which drive both ringer cycles below.
        return manager.getRingerMode();
    }

    /**
     * 检测是否自动锁屏
     */
    public static boolean isAutoLockEnabled(Context context) {
        // Defaults to true when never toggled; this is the launcher's own record, not a query of
        // the keyguard.
        return getFuelPrefs(context).getBoolean("autoLockScreen", true);
    }

    /**
     * 检测自动旋转是否打开
     */
    public static boolean isAutoRotateOn(Context context) {
        // Any value other than 1, including a missing setting, counts as off.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /**
     * Toggle wifi connectivity
     */
    public static boolean toggleWifi(Context context) {
        // Returns the requested new state, not a confirmed one; the toast is chosen from the state
        // read before the call.
        WifiManager wm = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        boolean isOpen = wm.isWifiEnabled();

        if (isOpen) {
            wm.setWifiEnabled(false);
            ToastNotifier.showToast(context, R.string.toast_message_system_close_wifi);
        } else {
            wm.setWifiEnabled(true);
            ToastNotifier.showToast(context, R.string.toast_message_system_open_wifi);
        }

        return !isOpen;
    }

    /**
     * Returns the requested new state; false when there is no adapter or any exception occurs,
     * both reported with the "no bluetooth" toast.
     */
    public static boolean toggleBluetooth(Context context) {
        boolean isBluetoothEnabled = false;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                ToastNotifier.showToast(context, R.string.toast_message_system_none_bluetooth);
            } else {
                boolean isEnabled = adapter.isEnabled();

                if (isEnabled) {
                    adapter.disable();
                    ToastNotifier.showToast(context, R.string.toast_message_system_close_bluetooth);
                } else {
                    adapter.enable();
                    ToastNotifier.showToast(context, R.string.toast_message_system_open_bluetooth);
                }

                isBluetoothEnabled = !isEnabled;
            }
        } catch (Exception e) {
            ToastNotifier.showToast(context, R.string.toast_message_system_none_bluetooth);
        }

        return isBluetoothEnabled;
    }

    /**
     * Created once in toggleAutoLock and reused, so reenableKeyguard acts on the same lock that
     * disabled the keyguard.
     */
    private static KeyguardManager.KeyguardLock keyguardLock;
    private static IMountService mountService;
    /**
     * At most one scan thread is tracked; triggerSdCardScan starts a new one only when this is
     * null or finished.
     */
    private static Thread sdCardScanThread;
    /**
     * Start time of the last scan; calls within 2000 ms of it only toast.
     */
    private static long lastScanTime = 0;
    /**
     * Throttles the "scanning" toast to once per 2000 ms.
     */
    private static long lastToastTime = 0;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first initializes
     * this class.
     */
    public static Handler handler = new ToastHandler();
    /**
     * Set by toggleRingerMode before it changes the ringer mode.
     */
    public static boolean ringerToggling = false;
    public static boolean isActive = true;

    /**
     * Instead of writing the location setting, sends an explicit broadcast to the Settings app's
     * widget provider. The toast is based on the state read before the broadcast.
     * LocationToggleTask then runs 2000 ms later with that original state. The expected new state
     * is stored under "isGPSOn" without waiting for confirmation.
     */
    public static void toggleGps(Context context) {
        try {
            boolean gpsEnabled = isGpsEnabled(context);
            Intent intent = new Intent();
            intent.setClassName("com.android.settings",
                    "com.android.settings.widget.SettingsAppWidgetProvider");
            intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
            intent.setData(Uri.parse("custom:3"));
            context.sendBroadcast(intent);
            // The broadcast is handled asynchronously, so this log may still show the old state.
            Log.d("com.nd.hilauncherdev", "...." + isGpsEnabled(context));
            if (gpsEnabled) {
                ToastNotifier.showToast(context,
                        R.string.toast_message_system_close_location);
            } else {
                ToastNotifier.showToast(context,
                        R.string.toast_message_system_open_location);
            }

            // Runs on the static handler's thread.
            handler.postDelayed(new LocationToggleTask(context, gpsEnabled),
                    2000);
            getFuelPrefs(context).edit().putBoolean("isGPSOn", !gpsEnabled)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refuses while airplane mode is on. Otherwise requires a ready SIM, except for one model
     * matched by name. Then it picks the reflective path by platform level: the
     * ConnectivityManager binder from level 9 up, ITelephony below.
     */
    public static void toggleMobileData(Context context) {
        if (isAirplaneModeOn(context)) {
            ToastNotifier.showToast(context, R.string.toast_message_system_is_air_plane_open);
            return;
        }
        // For the model matched here, the SIM check is skipped and the toggle goes ahead.
        if (!TelephoneUtil.getModelName().contains("EVO 4G") && !isSimReady(context)) {
            ToastNotifier.showToast(context, R.string.toast_message_system_sim_not_ready);
        } else {
            try {
                if (isMobileDataOn(context)) {
                    if (Build.VERSION.SDK_INT >= 9) {
                        SystemToggler.setMobileDataViaService(context, false);
                    } else {
                        SystemToggler.setDataConnectivityViaTelephony(context, false);
                    }
                    ToastNotifier.showToast(context, R.string.toast_message_system_close_data_connectivity);
                } else {
                    // Airplane mode is checked once more before enabling; if it is now on, the
                    // call ends with no toast.
                    if (isAirplaneModeOn(context)) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= 9) {
                        SystemToggler.setMobileDataViaService(context, true);
                    } else {
                        SystemToggler.setDataConnectivityViaTelephony(context, true);
                    }
                    ToastNotifier.showToast(context, R.string.toast_message_system_open_data_connectivity);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public static void openBrightnessSettings(Context context) {
        Intent csIntent = new Intent(context, BrightnessActivity.class);
        // NEW_TASK lets a non-Activity context, such as a widget or service, start this screen.
        csIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(csIntent);
    }

    public static void openBatteryBrightness(Context context) {
        Intent csIntent = new Intent(context, MyBatteryBrightnessActivity.class);
        // Same NEW_TASK requirement as openBrightnessSettings.
        csIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(csIntent);
    }

    public static void toggleMasterSync(Context context) {
        if (isMasterSyncEnabled()) {
            ContentResolver.setMasterSyncAutomatically(false);
            ToastNotifier.showToast(context,
                    R.string.toast_message_system_close_update_auto);
        } else {
            ContentResolver.setMasterSyncAutomatically(true);
            ToastNotifier.showToast(context,
                    R.string.toast_message_system_open_update_auto);
        }
    }

    /**
     * Above platform level 16, and on one device family matched by TelephoneUtil, the user is sent
     * to a settings screen instead, because apps there cannot write the airplane flag. On older
     * levels the flag is flipped in Settings.System. ACTION_AIRPLANE_MODE_CHANGED is then
     * broadcast with the new value in "state" so receivers react to it.
     */
    public static void toggleAirplaneMode(Context context) {
        int sysVersion = Build.VERSION.SDK_INT;
        if (TelephoneUtil.isOppoAndroid42()) {
            Intent air = new Intent("android.settings.SETTINGS");
            ActivityUtils.startActivityInNewTask(context, air);
        } else {
            if (sysVersion > 16) {
                Intent air = new Intent(
                        android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                ActivityUtils.startActivityInNewTask(context, air);
            } else {
                ContentResolver contentResolver = context.getContentResolver();
                boolean isOn = isAirplaneModeOn(context);

                if (isOn) {
                    android.provider.Settings.System.putInt(contentResolver, Settings.System.AIRPLANE_MODE_ON, 0);
                    ToastNotifier.showToast(context, R.string.toast_message_system_close_air_plane);
                } else {
                    android.provider.Settings.System.putInt(contentResolver, Settings.System.AIRPLANE_MODE_ON, 1);
                    ToastNotifier.showToast(context, R.string.toast_message_system_open_air_plane);
                }

                Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                intent.putExtra("state", !isOn);
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * Cycle: normal with vibrate on goes to vibrate; normal with vibrate off or only-silent goes
     * to silent with vibrate off; silent with vibrate off or only-silent goes to normal, still
     * with vibrate off. Any other pair, for example vibrate mode, goes to normal with vibrate on.
     * For ringer and notification, the vibrate settings are written next to the new mode.
     */
    public static void toggleRingerMode(Context context) {
        ringerToggling = true;

        int newRingerMode;
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = getRingerMode(context);
        int vibrateSetting = BatteryUtils.getVibrateSetting(context);

        if (ringerMode == AudioManager.RINGER_MODE_NORMAL && vibrateSetting == AudioManager.VIBRATE_SETTING_ON) {
            newRingerMode = AudioManager.RINGER_MODE_VIBRATE;
            am.setRingerMode(newRingerMode);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
            ToastNotifier.showToast(context, R.string.toast_message_system_change_phone_to_vibration);
        } else if (ringerMode == AudioManager.RINGER_MODE_NORMAL
                && (vibrateSetting == AudioManager.VIBRATE_SETTING_OFF || vibrateSetting == AudioManager.VIBRATE_SETTING_ONLY_SILENT)) {
            newRingerMode = AudioManager.RINGER_MODE_SILENT;
            am.setRingerMode(newRingerMode);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
            ToastNotifier.showToast(context, R.string.toast_message_system_change_phone_to_silent);
        } else if (ringerMode == AudioManager.RINGER_MODE_SILENT &&
                (vibrateSetting == AudioManager.VIBRATE_SETTING_OFF || vibrateSetting == AudioManager.VIBRATE_SETTING_ONLY_SILENT)) {
            newRingerMode = AudioManager.RINGER_MODE_NORMAL;
            am.setRingerMode(newRingerMode);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
            ToastNotifier.showToast(context, R.string.toast_message_system_change_phone_to_ring);
        } else {
            newRingerMode = AudioManager.RINGER_MODE_NORMAL;
            am.setRingerMode(newRingerMode);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
            ToastNotifier.showToast(context, R.string.toast_message_system_change_phone_to_ring);
        }

        // The three empty branches skip the ringer-changed broadcast on those device families;
        // every other device gets it.
        if (TelephoneUtil.isAmoiDevice()) {
        } else if (TelephoneUtil.isLenovo()) {
        } else if (TelephoneUtil.isMotorola()) {
        } else {
            try {
                Intent _intent = new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION);
                _intent.putExtra(AudioManager.EXTRA_RINGER_MODE, newRingerMode);
                context.sendBroadcast(_intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cycle: normal with vibrate on goes to vibrate; vibrate with vibrate on goes to silent with
     * vibrate off; silent with vibrate off or only-silent goes to normal with vibrate on; normal
     * with vibrate off goes to silent. Anything else resets to normal with vibrate on. Unlike
     * toggleRingerMode, the broadcast is sent on every device and ringerToggling is not set.
     */
    public static void toggleRingerModeWithVibrate(Context context) {

        int newRingerMode;
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = getRingerMode(context);
        int vibrateSetting = BatteryUtils.getVibrateSetting(context);

        if (ringerMode == AudioManager.RINGER_MODE_NORMAL && vibrateSetting == AudioManager.VIBRATE_SETTING_ON) {
            // 铃声、震动 > 震动

            //震动设置为ON
            newRingerMode = AudioManager.RINGER_MODE_VIBRATE;
            am.setRingerMode(newRingerMode);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
            ToastNotifier.showToast(context, R.string.toast_message_system_change_phone_to_vibration);
        } else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE && vibrateSetting == AudioManager.VIBRATE_SETTING_ON) {
            // 震动 > 静音

            newRingerMode = AudioManager.RINGER_MODE_SILENT;
            am.setRingerMode(newRingerMode);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
            ToastNotifier.showToast(context, R.string.toast_message_system_change_phone_to_silent);
        } else if (ringerMode == AudioManager.RINGER_MODE_SILENT &&
                (vibrateSetting == AudioManager.VIBRATE_SETTING_OFF || vibrateSetting == AudioManager.VIBRATE_SETTING_ONLY_SILENT)) {
            //静音 > 铃声、震动

            newRingerMode = AudioManager.RINGER_MODE_NORMAL;
            am.setRingerMode(newRingerMode);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
            ToastNotifier.showToast(context, R.string.toast_message_system_change_phone_to_ring);
        } else if (ringerMode == AudioManager.RINGER_MODE_NORMAL &&
                (vibrateSetting == AudioManager.VIBRATE_SETTING_OFF || vibrateSetting == AudioManager.VIBRATE_SETTING_ONLY_SILENT)) {
            //铃声 > 静音

            newRingerMode = AudioManager.RINGER_MODE_SILENT;
            am.setRingerMode(newRingerMode);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
            ToastNotifier.showToast(context, R.string.toast_message_system_change_phone_to_silent);
        } else {
            //其他 > 铃声、震动

            newRingerMode = AudioManager.RINGER_MODE_NORMAL;
            am.setRingerMode(newRingerMode);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
            am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
            ToastNotifier.showToast(context, R.string.toast_message_system_change_phone_to_ring);
        }

        try {
            //发送声音状态改变广播
            Intent _intent = new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION);
            // Carries the vibrate setting read before the change, not the one just written.
            _intent.putExtra(AudioManager.EXTRA_VIBRATE_SETTING, vibrateSetting);
            _intent.putExtra(AudioManager.EXTRA_RINGER_MODE, newRingerMode);
            context.sendBroadcast(_intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The current state comes from the "autoLockScreen" preference, defaulting to true, not from
     * the system. The first call therefore always disables the keyguard.
     */
    public static void toggleAutoLock(Context context) {
        KeyguardManager keyguardService = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);

        // The lock must be the same instance across calls for reenableKeyguard to undo an earlier
        // disable.
        if (keyguardLock == null) {
            keyguardLock = keyguardService.newKeyguardLock("keyguard");
        }

        SharedPreferences pref = getFuelPrefs(context);
        SharedPreferences.Editor editor = pref.edit();
        if (pref.getBoolean("autoLockScreen", true)) {
            keyguardLock.disableKeyguard();
            editor.putBoolean("autoLockScreen", false);
            ToastNotifier.showToast(context,
                    R.string.toast_message_system_unlock_close);
        } else {
            // The re-enable branch calls disable first and then reenable on the shared lock.
            keyguardLock.disableKeyguard();
            keyguardLock.reenableKeyguard();
            editor.putBoolean("autoLockScreen", true);
            ToastNotifier.showToast(context,
                    R.string.toast_message_system_unlock_open);
        }
        // A single commit saves whichever branch ran.
        editor.commit();
    }

    /**
     * Flips the accelerometer-rotation setting between 0 and 1 and mirrors the result under
     * "autoRotate".
     */
    public static void toggleAutoRotate(Context context) {
        if (isAutoRotateOn(context)) {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0);
            getFuelPrefs(context).edit().putBoolean("autoRotate", false)
                    .commit();
            ToastNotifier.showToast(context,
                    R.string.toast_message_system_close_screen_rotation);
        } else {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 1);
            getFuelPrefs(context).edit().putBoolean("autoRotate", true)
                    .commit();
            ToastNotifier.showToast(context,
                    R.string.toast_message_system_open_screen_rotation);
        }
    }

    /**
     * Returns early above platform level 16 or when external storage is removed. A call within
     * 2000 ms of the last scan start, or while the scan thread is still alive, only shows a
     * throttled "scanning" toast. Otherwise it starts UsbStorageToggleTask on a new thread. These
     * fields are unsynchronized statics, so calls are expected from one thread.
     */
    public static void triggerSdCardScan(Context context) {
        if (Build.VERSION.SDK_INT > 16) {
            // 高版本系统禁用该功能
            ToastNotifier.showToast(context, R.string.toast_msg_sdcard_disable);
            return;
        }
        if (android.os.Environment.MEDIA_REMOVED.equals(Environment
                .getExternalStorageState())) {
            ToastNotifier.showToast(context,
                    R.string.toast_message_system_sdcard_absent);
            return;
        }
        long currentTime = System.currentTimeMillis();

        if (currentTime - lastScanTime < 2000) {
            // the last thread is finishing the task
            if (currentTime - lastToastTime > 2000) {
                ToastNotifier
                        .showToast(context,
                                R.string.toast_message_system_sdcard_scaning);
                lastToastTime = currentTime;
            }
        } else {
            if (sdCardScanThread == null || !sdCardScanThread.isAlive()) {
                // Updated only when a new thread actually starts, so toast-only calls do not
                // extend the 2000 ms window.
                lastScanTime = currentTime;

                // Reached only when the old thread is no longer alive; any Exception or Error from
                // stop is ignored and the reference is dropped.
                if (sdCardScanThread != null) {
                    try {
                        sdCardScanThread.stop();
                    } catch (Exception e) {
                    } catch (Error e) {
                    }

                    sdCardScanThread = null;
                }

                sdCardScanThread = new Thread(new UsbStorageToggleTask(context));
                sdCardScanThread.start();
            } else {
                // the last thread is running
                if (currentTime - lastToastTime > 2000) {
                    ToastNotifier
                            .showToast(context,
                                    R.string.toast_message_system_sdcard_scaning);
                    lastToastTime = currentTime;
                }
            }
        }
    }

    public static void reserved(Context context) {

    }

    @SuppressWarnings("static-access")
    public static void cycleScreenOvertime(Context context) {
        // Steps through the timeout levels 0..6: level 6 becomes 7, which wraps to 0.
        // LevelConverter maps between levels and millisecond values in both directions.
        int curScreenOffTimeout = LevelConverter.toTimeoutLevel(BatteryUtils
                .getScreenOffTimeout(context));
        int newScreenOffTimeout = curScreenOffTimeout + 1;

        if (newScreenOffTimeout == 7) {
            newScreenOffTimeout = 0;
        }

        BatteryUtils.setScreenOffTimeout(context,
                LevelConverter.toTimeout(newScreenOffTimeout));

        // This local shadows the static showWarning; the preference is flipped on every call
        // regardless of the new timeout.
        boolean showWarning = getFuelPrefs(context).getBoolean("screenOvertime", false);
        getFuelPrefs(context).edit().putBoolean("screenOvertime", !showWarning).commit();
    }

    /**
     * Toggles first and then reads the value back, so the toast and the preference follow the
     * actual result. A read-back value of 0 stores true under "tactilityReaction" and shows the
     * "closed" toast.
     */
    public static void toggleTactilityReaction(Context context) {
        BatteryUtils.toggleHapticFeedback(context);

        if (BatteryUtils.getHapticFeedback(context) == 0) {
            getFuelPrefs(context).edit().putBoolean("tactilityReaction", true)
                    .commit();
            ToastNotifier.showToast(context, R.string.toast_message_system_close_haptic_feedback);
        } else {
            getFuelPrefs(context).edit().putBoolean("tactilityReaction", false)
                    .commit();
            ToastNotifier.showToast(context, R.string.toast_message_system_open_haptic_feedback);
        }
    }

}
