package com.nd.hilauncherdev.myphone.appmanager.model;

public enum InstallLocation {
}
