/*
 * Plain holder of an arrow's position and angle; create() only returns a new item with every field
 * zero.
 */
package com.nd.hilauncherdev.privatezone.view.encrypt;

/**
 * Where an arrow between two pattern points is drawn, and its rotation in degrees.
 */
class ArrowInfo {
    int x;
    int y;
    double angle;

    static ArrowInfo create() {
        return new ArrowInfo();
    }
}
