/*
 * Mutable width and height, both zero until set; setters return this so calls chain, e.g. new
 * Size().setWidth(720).setHeight(1280).
 */
package com.nd.hilauncherdev.myphone.font.model;

public class Size {

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public Size setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public Size setHeight(int height) {
        this.height = height;
        return this;
    }
}
