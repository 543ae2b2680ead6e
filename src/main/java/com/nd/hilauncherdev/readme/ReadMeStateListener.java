/*
 * Receives an integer state; StaticReadMeView implements it to choose which guide text to show.
 */
package com.nd.hilauncherdev.readme;

/**
 * 提供多种场景下的事件播报
 */
public interface ReadMeStateListener {
    public void onStateChanged(int state);

}
