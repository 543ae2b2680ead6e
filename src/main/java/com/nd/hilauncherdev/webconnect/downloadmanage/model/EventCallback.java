/*
 * General-purpose callback whose single method takes any number of arguments.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

/**
 * 通用事件回调
 */
public interface EventCallback{

    void dispatch(Object... object);
}
