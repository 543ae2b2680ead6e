package com.nd.hilauncherdev.myphone.battery.mybattery.model;

public class BatteryItem {
}
