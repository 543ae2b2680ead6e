/*
 * Long-click listener bound to a HotwordFlatView that always returns false, so the long click is
 * never reported as consumed.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.view.View;

class HotwordFlatLongClickListener implements View.OnLongClickListener {
    final HotwordFlatView view;

    HotwordFlatLongClickListener(HotwordFlatView _view) {
        view = _view;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
