/*
 * Click listener bound to one adapter position; a click passes the pattern at that position to the
 * window, or null if the position is past the end of the list.
 */
package com.nd.hilauncherdev.myshop.pattern.window;

import android.view.View;

/**
 * 列表项点击事件监听器
 */
class PositionClickListener implements View.OnClickListener {

	final PatternListAdapter adapter;
	
    private final int position;
    
    PositionClickListener(PatternListAdapter adapter, int position) {
		this.adapter = adapter;
		
        this.position = position;
    }

    public void onClick(View v) {
        adapter.window.onPatternClicked(adapter.getPattern(position));
    }
}
