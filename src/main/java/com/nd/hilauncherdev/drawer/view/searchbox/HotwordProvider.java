/*
 * One-method interface whose implementations return the words as a String array.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

/**
 * Supplies the next page of hotwords for the hotword cloud; called off the UI thread.
 */
public interface HotwordProvider {

    String[] nextHotwords();
}
