package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.app.Activity;

public class MyBatteryFullTipActivity extends Activity {
}
