package com.nd.hilauncherdev.myphone.appmanager;

import android.content.BroadcastReceiver;

public class PackageStateReceiver extends BroadcastReceiver {
}
