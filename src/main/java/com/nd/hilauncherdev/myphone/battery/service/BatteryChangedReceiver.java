package com.nd.hilauncherdev.myphone.battery.service;

import android.content.BroadcastReceiver;

public class BatteryChangedReceiver extends BroadcastReceiver {
}
