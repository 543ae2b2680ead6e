package com.nd.hilauncherdev.myphone.battery.mybattery;

public class PatternViewHolder {
}
