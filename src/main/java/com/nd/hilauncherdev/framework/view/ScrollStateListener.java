/*
 * Callback reporting user origin, scroll end, a state code and screen index.
 */
package com.nd.hilauncherdev.framework.view;

public interface ScrollStateListener {
    void onScrollStateChanged(boolean fromUser, boolean isScrollEnd,int scrollState, int currWhichScreen);
}
