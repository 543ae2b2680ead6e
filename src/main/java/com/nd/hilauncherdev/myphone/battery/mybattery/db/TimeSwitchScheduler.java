package com.nd.hilauncherdev.myphone.battery.mybattery.db;

public class TimeSwitchScheduler {
}
