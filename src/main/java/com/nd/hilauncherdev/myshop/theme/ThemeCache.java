/*
 * Holds one lazily created, process-wide list of theme items. Callers fill that list through
 * getThemes and look items up by resource id.
 */
package com.nd.hilauncherdev.myshop.theme;

import com.nd.hilauncherdev.myshop.theme.model.ThemeItem;

import java.util.ArrayList;
import java.util.List;

public class ThemeCache {
	private static ThemeCache instance = null;
	private List themes = new ArrayList();

	private ThemeCache() {
	}

	public static ThemeCache getInstance() {
		if (instance == null) {
			instance = new ThemeCache();
		}
		return instance;
	}

	/**
	 * Scans in order and returns the first item whose resId equals the argument. Returns null when
	 * nothing matches or the list is empty.
	 */
	public ThemeItem findById(String resId) {
		for (int i = 0; i < themes.size(); i++) {
			ThemeItem theme = (ThemeItem) themes.get(i);
			if (theme.getResId().equals(resId))
				return theme;
		}
		return null;
	}

	public List getThemes() {
		// Returns the live list, so callers' additions and removals change the cache itself.
		return themes;
	}

	public void clear() {
		if (themes != null)
			themes.clear();
	}
}
