/*
 * A no-op click handler attached to the whole event view; registering it makes that view
 * clickable, so taps on its empty areas are consumed there instead of reaching views behind it.
 */
package com.nd.hilauncherdev.shop.shop3.eventplan;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final EveryDayView view;

    EmptyClickListener(EveryDayView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        //do nothing
    }

}
