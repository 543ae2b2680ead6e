/*
 * Saved browse settings for one widget: the mode index, which starts at -1 (no mode chosen), and
 * an autoplay flag that starts on.
 */
package com.nd.hilauncherdev.widget.imagebrowse;

public class BrowseConfig {

    public boolean autoPlay;

    public int index;

    public BrowseConfig() {
        index = -1;
        autoPlay = true;
    }
}
