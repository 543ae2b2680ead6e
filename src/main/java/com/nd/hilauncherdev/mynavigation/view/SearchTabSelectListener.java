/*
 * Callback that receives the item chosen when the search popup closes.
 */
package com.nd.hilauncherdev.mynavigation.view;

public interface SearchTabSelectListener {
	void onTabSelected(SearchTabItem item);
}
