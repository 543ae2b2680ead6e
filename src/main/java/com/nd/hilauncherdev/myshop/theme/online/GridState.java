/*
 * Display states the theme grid switches between; showState handles all of them except
 * REQUEST_EMPTY.
 */
package com.nd.hilauncherdev.myshop.theme.online;

/**
 * 
 * 主题页面状态
 * 
 */
public enum GridState
{
    INITIALIZE,
    LOADING,
    SUEECSS,
    NETWORK_FAILURE,
    NO_SDCARD,
    RESULT_EMPTY,
    REQUEST_EMPTY;
}
