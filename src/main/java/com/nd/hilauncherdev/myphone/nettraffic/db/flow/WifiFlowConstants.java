package com.nd.hilauncherdev.myphone.nettraffic.db.flow;

public class WifiFlowConstants {
}
