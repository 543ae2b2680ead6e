package com.nd.hilauncherdev.myphone.battery.mybattery.util;

public class BatteryPreferences {
}
