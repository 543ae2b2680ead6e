package com.nd.hilauncherdev.basecontent;

import android.content.BroadcastReceiver;

/**
 * 程序中各广播接收者的基类
 */
public abstract class HiBroadcastReceiver extends BroadcastReceiver {
}
