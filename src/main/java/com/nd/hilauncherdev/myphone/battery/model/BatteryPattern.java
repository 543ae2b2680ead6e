package com.nd.hilauncherdev.myphone.battery.model;

public class BatteryPattern {
}
