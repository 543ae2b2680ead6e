package com.nd.hilauncherdev.myphone.battery.storage;

public class ScreenTimeoutConverter {
}
