/*
 * Forwards a tap on a grid item to the grid's onThemeSelected with the theme at that position; a
 * position past the end gives null.
 */
package com.nd.hilauncherdev.myshop.theme.online;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener
{
    final ThemeGridAdapter adapter;
    
    ItemClickListener(ThemeGridAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    public void onItemClick(AdapterView parent, View view, int position, long rowId)
    {
        if (adapter.grid != null)
            adapter.grid.onThemeSelected(adapter.getTheme(position));
    }
}
