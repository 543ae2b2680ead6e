package com.nd.hilauncherdev.myphone.nettraffic.db;

public class DayTrafficSummary {
}
