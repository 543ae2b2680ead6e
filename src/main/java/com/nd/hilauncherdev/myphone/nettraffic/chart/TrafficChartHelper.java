package com.nd.hilauncherdev.myphone.nettraffic.chart;

public class TrafficChartHelper {
}
