package com.nd.hilauncherdev.myphone.nettraffic.model;

public class FlowResult {
}
