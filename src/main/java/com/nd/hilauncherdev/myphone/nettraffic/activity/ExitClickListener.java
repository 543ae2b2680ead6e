package com.nd.hilauncherdev.myphone.nettraffic.activity;

public class ExitClickListener {
}
