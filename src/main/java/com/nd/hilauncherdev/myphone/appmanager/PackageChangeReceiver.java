package com.nd.hilauncherdev.myphone.appmanager;

import android.content.BroadcastReceiver;

public class PackageChangeReceiver extends BroadcastReceiver {
}
