package com.nd.hilauncherdev.launcher;

public class ItemInfoFactory2 implements Runnable {
    public void run() {
    }
}
