package com.nd.hilauncherdev.myphone.nettraffic.receiver;

import android.content.BroadcastReceiver;

public class NetTrafficRankingPackageBroadcast extends BroadcastReceiver {
}
