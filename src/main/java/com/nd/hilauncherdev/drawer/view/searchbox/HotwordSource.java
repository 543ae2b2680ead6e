/*
 * One-method interface that returns a raw List; the element type is left to the implementation.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import java.util.List;

/**
 * Supplies the hotword entries shown in the navigation hotword cloud; called off the UI thread.
 */
public interface HotwordSource {

    List loadHotwords();
}
