package com.nd.hilauncherdev.myphone.nettraffic.view;

public class IconLoadTask {
}
