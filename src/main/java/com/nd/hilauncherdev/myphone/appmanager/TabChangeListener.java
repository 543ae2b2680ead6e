package com.nd.hilauncherdev.myphone.appmanager;

public class TabChangeListener {
}
