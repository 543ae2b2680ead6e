/*
 * Handles a tap on a search type by saving the position to SearchSettings before dismissing,
 * because DismissListener reads the type back from there to notify the listener.
 */
package com.nd.hilauncherdev.mynavigation.view;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.mynavigation.b.SearchSettings;

class ItemClickListener implements AdapterView.OnItemClickListener{
	final SearchTabPopup popup;
	
	ItemClickListener(SearchTabPopup popup){
		this.popup = popup;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		SearchSettings.getInstance(popup.context).setSearchType(position);
		popup.onTypeSelected(position);
		popup.dismiss();
	}
}
