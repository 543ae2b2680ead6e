package com.nd.hilauncherdev.launcher.edit;

public class SlidingPanel implements Runnable {
    public void run() {
    }
}
