/*
 * Receives a tapped hot word's text, URL and identifier.
 */
package com.nd.hilauncherdev.mynavigation.hotword;

public interface OnHotWordSelectedListener {

    public abstract void onSelected(String text, String url, String identifier);
}
