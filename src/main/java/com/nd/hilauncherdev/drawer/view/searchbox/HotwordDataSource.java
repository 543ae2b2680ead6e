/*
 * Hotword store contract: items are added as position holders and read back as one list.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.hilauncherdev.drawer.view.searchbox.result.PositionHolder;

import java.util.List;

public interface HotwordDataSource {
    void addHotword(PositionHolder positionHolder);

    List getHotwords();
}
