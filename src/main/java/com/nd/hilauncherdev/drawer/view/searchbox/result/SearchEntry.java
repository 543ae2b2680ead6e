/*
 * Plain holder for a search entry's key, title, summary and URL.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.result;

public class SearchEntry {
	public String key;
	public String title;
	public String summary;
	public String url;
}
