/*
 * Item click listener for the one-key list that does nothing on any click; it only keeps a
 * reference to the view.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemClickListener2 implements AdapterView.OnItemClickListener {
    NoOpItemClickListener2(WallPaperOneKeyListView view) {
        this.view = view;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    }

    final WallPaperOneKeyListView view;
}
