/*
 * Reports whether a call comes less than one second after the previous call, using one static
 * timestamp shared by every caller.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

/**
 * 快速点击拦截器
 *
 */
public class ClickThrottle {

	/** 上次点击的时间 **/
    private static long lastClickTime = 0;

    /**
     * 防用户快速点击而产生的并发
     */
    public static boolean isFastClick() {
        long interval = 1000;

        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Updated on every call, fast or not, so a steady run of quick taps keeps returning true;
        // the first call compares against 0 and returns false.
        lastClickTime = time;
        if ( 0 < timeD && timeD< interval) {
            return true;
        }

        return false;
    }
}
