/*
 * Handles taps in the add-favorite-site list. A tap on the footer row clears browse history, and a
 * tap on any other row copies that site into the activity's name and URL inputs.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.launcher.Launcher;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	
	private final SearchEngineAdapter adapter;
	private final TextView statusText;
	private final ImageView statusIcon;
	final AddNavFavoriteSiteActivity activity;
	
	FavoriteItemClickListener(AddNavFavoriteSiteActivity activity, SearchEngineAdapter adapter, TextView statusText,
			ImageView statusIcon) {
		this.activity = activity;
		this.adapter = adapter;
		this.statusText = statusText;
		this.statusIcon = statusIcon;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View sender, int position, long id) {
		
		// The footer clears the browse history
		if (sender == activity.footerView) {
			// An empty list has nothing to clear, so the history is left untouched.
			int count = adapter.getCount();
			if (count == 0) {
				return;
			}
			
			// The list and status views change only when clearing reports success; after that, the
			// launcher's navigation view is refreshed if a theme context exists.
			if (WebSiteHelper.clearBrowseHistory(activity)) {
				adapter.clearItems();
				statusText.setText(activity.getString(R.string.common_browser_tab_favo_clearing));
				statusIcon.setVisibility(View.GONE);
				
				Launcher launcher = (Launcher) ThemeStorage.getThemeContext();
				if (launcher != null) {
					launcher.getNavigationView().refreshSites();
				}
			}
		} else {
			FavoriteSite site = (FavoriteSite) adapter.getItem(position);
			if (site != null) {
				activity.nameInput.setText(site.name);
				activity.nameInput.setSelection(site.name.length());
				activity.urlInput.setText(site.url);
				activity.urlInput.setSelection(site.url.length());
			}
		}
	}
}
