package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.BroadcastReceiver;

public class ApkPackageReceiver extends BroadcastReceiver {
}
