/*
 * Async task that fetches the next batch of hotwords for a HotwordCloudBox. The empty state shows
 * while loading, the owner's listener supplies the words in the background, and the cloud is then
 * shown with them.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.os.AsyncTask;

class HotwordLoadTask extends AsyncTask {
	
	final HotwordCloudBox owner;

	HotwordLoadTask(HotwordCloudBox owner) {
		this.owner = owner;
	}

	protected void showHotwords(String[] keywords) {
		owner.showCloud();
		owner.cloudView.setWords(keywords);
	}

	/**
	 * The index arguments are not used.
	 */
	protected String[] loadHotwords(Integer... index) {
		return owner.listener.nextHotwords();
	}

	@Override
	protected Object doInBackground(Object... index) 
	{
		return loadHotwords((Integer[]) index);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		showHotwords((String[]) result);
	}

	@Override
	protected void onPreExecute()
	{
		owner.showEmptyState();
		super.onPreExecute();
	}

}
