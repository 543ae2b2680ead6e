/*
 * Click handler for one grid cell, bound to its theme in getView. A new one is set on each bind,
 * so a recycled cell reports its current theme.
 */
package com.nd.hilauncherdev.myshop.theme.online;

import android.view.View;

import com.nd.hilauncherdev.myshop.theme.model.ThemeItem;

class ThemeCardClickListener implements View.OnClickListener
{
    final ThemeGridAdapter adapter;
    private final ThemeItem theme;
    
    ThemeCardClickListener(ThemeGridAdapter adapter, ThemeItem theme)
    {
        this.adapter = adapter;
        this.theme = theme;
    }
    
    public void onClick(View view)
    {
        adapter.grid.onThemeSelected(theme);
    }
}
