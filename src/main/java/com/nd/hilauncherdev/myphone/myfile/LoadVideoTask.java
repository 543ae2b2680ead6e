/*
 * Loads the video list off the UI thread and shows it. onPreExecute shows a progress dialog, and
 * doInBackground calls the activity's queryVideos. onPostExecute hands the result to updateView,
 * which shows either the no-found view or the data view, gives the list to the adapter and
 * dismisses the dialog.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

import java.util.List;

class LoadVideoTask extends AsyncTask<Void, Void, List> {
    final MyFileActivity activity;
    /**
     * Created in onPreExecute and dismissed in updateView, so updateView must only run after
     * onPreExecute has shown it.
     */
    private ProgressDialog progressDialog;

    LoadVideoTask(MyFileActivity activity) {
        this.activity = activity;
    }

    protected List loadVideos(Void... vArr) {
        return this.activity.queryVideos();
    }

    protected void updateView(List videos) {
        super.onPostExecute(videos);
        // A null result is treated like an empty one for the views, but the adapter still receives
        // it unchanged.
        if (videos == null || videos.size() == 0) {
            this.activity.videoNoFoundView.setVisibility(View.VISIBLE);
            this.activity.videoDataView.setVisibility(View.GONE);
        } else {
            this.activity.videoNoFoundView.setVisibility(View.GONE);
            this.activity.videoDataView.setVisibility(View.VISIBLE);
        }
        this.activity.videoAdapter.setItems(videos);
        this.progressDialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = StorageUtil.createProgressDialog(this.activity.activityContext,
                this.activity.getString(R.string.myfile_loading_video), false);
        this.progressDialog.show();
    }

    @Override
    protected List doInBackground(Void... vArr) {
        return loadVideos(vArr);
    }

    @Override
    protected void onPostExecute(List result) {
        updateView(result);
    }
}
