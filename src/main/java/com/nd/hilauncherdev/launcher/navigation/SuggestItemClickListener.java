/*
 * Runs a search for the text of a tapped suggestion; taps on the owner's extra layout row are
 * ignored and start nothing.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.AdapterView;

class SuggestItemClickListener implements AdapterView.OnItemClickListener {

	final SearchWebTab owner;

	SuggestItemClickListener(SearchWebTab tab) {
    	this.owner = tab;
    }

	@Override
	public void onItemClick(AdapterView parent, View v, int pos, long id) {
		if (v != owner.extraLayout) {
			owner.performSearch((CharSequence) owner.suggestAdapter.getItemText(pos));
		}
	}
}
