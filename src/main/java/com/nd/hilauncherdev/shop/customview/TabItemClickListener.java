/*
 * Handles a pick in the tab popup by swapping labels. The chosen entry becomes the selected tab's
 * label and the old label goes back into the popup list. labelSet is kept equal to the labels on
 * screen, the new label is recentered on the tab's fixed centerX, and the pager is told the new
 * title.
 */
package com.nd.hilauncherdev.shop.customview;

import android.view.View;
import android.widget.AdapterView;

class TabItemClickListener implements AdapterView.OnItemClickListener {
	final ViewPagerTab tab;

	TabItemClickListener(ViewPagerTab tab) {
		this.tab = tab;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (tab.selectedIndex >= 0 && tab.selectedIndex < tab.tabs.size()) {
			String newSelected = (String) tab.popupAdapter.getItem(position);
			TabItem tabItem = (TabItem) tab.tabs.get(tab.selectedIndex);
			tab.popupItems.remove(newSelected);
			tab.popupItems.add(tabItem.label);
			tab.popupAdapter.notifyDataSetChanged();
			tab.labelSet.remove(tabItem.label);
			tab.labelSet.put(newSelected, "");
			tabItem.label = newSelected;
			tabItem.textX = tabItem.centerX - tab.paint.measureText(newSelected) / 2;
			tab.invalidate();
			tab.popup.dismiss();
			tab.pager.onPageTitleChanged(tab.selectedIndex, newSelected);
		}
	}
}
