package com.nd.hilauncherdev.myphone.nettraffic.citydata;

public class FlowServiceHelper {
}
