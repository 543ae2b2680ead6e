package com.nd.hilauncherdev.myphone.battery.mybattery.db;

public enum BatteryComponent {
}
