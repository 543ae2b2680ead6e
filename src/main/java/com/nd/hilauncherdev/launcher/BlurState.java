package com.nd.hilauncherdev.launcher;

public enum BlurState {
    EMPTY, READY
}
