/*
 * Holder kept in a grid row's tag so that recycled rows skip the cell-container lookup.
 */
package com.nd.hilauncherdev.myshop;

import android.widget.LinearLayout;

class GridItemHolder {

    public LinearLayout frameLayout;
}
