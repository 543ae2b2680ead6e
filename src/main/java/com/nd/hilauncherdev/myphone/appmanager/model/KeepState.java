package com.nd.hilauncherdev.myphone.appmanager.model;

public enum KeepState {
}
