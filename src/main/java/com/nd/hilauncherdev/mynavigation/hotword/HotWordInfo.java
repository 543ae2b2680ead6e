/*
 * A display-ready hot word with its text, target URL, mapped type, identifier and colors. Both
 * constructors start from the same default colors, and the four-argument constructor then replaces
 * textColor with the color it is given.
 */
package com.nd.hilauncherdev.mynavigation.hotword;

public class HotWordInfo {
    public String name;
    public String url;
    public String type;
    public int textColor;
    public int linkColor;
    public int backgroundColor;
    public String identifier;

    public HotWordInfo() {
        textColor = 0xff333333;
        linkColor = 0xff0000ff;
        backgroundColor = 0xffffffff;
    }

    public HotWordInfo(String name, String url, String type, int color) {
        textColor = 0xff333333;
        linkColor = 0xff0000ff;
        backgroundColor = 0xffffffff;
        this.name = name;
        this.url = url;
        this.type = type;
        textColor = color;
    }
}
