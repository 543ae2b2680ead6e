package com.nd.hilauncherdev.myphone.battery.mybattery.view;

public interface OnTabSelectedListener {
}
