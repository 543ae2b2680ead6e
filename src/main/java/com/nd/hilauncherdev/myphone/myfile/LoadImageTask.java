/*
 * Loads photo buckets through activity.queryPhotos on a background thread while a progress dialog
 * is shown. On the UI thread it then picks the not-found or data view by result size and gives the
 * buckets to photoCategoryAdapter.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myfile.model.BucketEntry;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

import java.util.List;

class LoadImageTask extends
		AsyncTask<Void, Void, List<BucketEntry>> {
	private ProgressDialog progressDialog;
	final MyFileActivity activity;

	LoadImageTask(MyFileActivity myFileActivity) {
		super();
		activity = myFileActivity;
	}

	@Override
	protected List<BucketEntry> doInBackground(Void... params) {
		// Runs off the UI thread; all view work waits for onPostExecute.
		return loadImageList(params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = StorageUtil.createProgressDialog(
				activity.activityContext,
				activity.getString(R.string.myfile_loading_image), false);
		progressDialog.show();
	}

	@Override
	protected void onPostExecute(List<BucketEntry> result) {
		showImageList(result);
	}

	protected List<BucketEntry> loadImageList(Void... params) {
		return activity.queryPhotos();
	}

	protected void showImageList(List<BucketEntry> result) {
		super.onPostExecute(result);
		// A null or zero-size result shows photoNoFoundView and hides photoDataView.
		if (result == null || result.size() == 0) {
			activity.photoNoFoundView.setVisibility(View.VISIBLE);
			activity.photoDataView.setVisibility(View.GONE);
		} else {
			activity.photoNoFoundView.setVisibility(View.GONE);
			activity.photoDataView.setVisibility(View.VISIBLE);
		}
		// setItems receives the result as is, null included.
		activity.photoCategoryAdapter.setItems(result);
		// Closes the dialog opened in onPreExecute once the adapter has its data.
		progressDialog.dismiss();
	}

}
