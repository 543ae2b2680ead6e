package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.hilauncherdev.basecontent.HiActivity;

public class MyBatteryActivity extends HiActivity {
}
