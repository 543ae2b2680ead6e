/*
 * Raw hot word fields parsed from one server JSON item.
 */
package com.nd.hilauncherdev.mynavigation.hotword;

public class HotWordItem {
    public String identifier;
    public String type;
    public String name;
    public String url;
}
