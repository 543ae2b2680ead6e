/*
 * Forwards a grid item click to the owning window as the pattern at the clicked position, and
 * ignores the click while the adapter has no window.
 */
package com.nd.hilauncherdev.myshop.pattern.window;

import android.view.View;
import android.widget.AdapterView;

/***
 * 列表项点击事件监听
 * 
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	final PatternListAdapter adapter;
	
	ItemClickListener(PatternListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (null != adapter.window) {
			adapter.window.onPatternClicked(adapter.getPattern(position));
		}
	}
}
