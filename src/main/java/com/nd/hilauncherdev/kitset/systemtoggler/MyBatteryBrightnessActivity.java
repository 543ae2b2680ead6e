package com.nd.hilauncherdev.kitset.systemtoggler;

/**
 * 省电开关打开的亮度调节小窗口，同BrightnessActivity
 */
public class MyBatteryBrightnessActivity extends BrightnessActivity {
}
