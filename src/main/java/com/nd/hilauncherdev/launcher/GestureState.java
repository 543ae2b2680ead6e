/*
 * Enumerates multi-touch up and down gestures, other gestures, or none.
 */
package com.nd.hilauncherdev.launcher;

/**
 * 手势控制
 */
public enum GestureState {
    
    MULTI_UP,
    MULTI_DOWN,
    OTHER,
    NONE

}
