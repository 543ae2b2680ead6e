package com.nd.hilauncherdev.myphone.battery.service;

import android.app.Service;

public class BatteryParamService extends Service {
}
