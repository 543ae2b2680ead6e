/*
 * Loads music albums through activity.queryMusicAlbums on a background thread behind a progress
 * dialog. On the UI thread it then switches between the not-found view and the data view and hands
 * the list to musicCategoryAdapter.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

import java.util.List;

class LoadAudioTask extends AsyncTask {
    private ProgressDialog progressDialog;
    final MyFileActivity activity;

    LoadAudioTask(MyFileActivity myFileActivity) {
        activity = myFileActivity;
    }

    protected List loadAudioList(Void params[]) {
        // Runs off the UI thread, so the query must not touch views.
        return activity.queryMusicAlbums();
    }

    protected void showAudioList(List list) {
        super.onPostExecute(list);
        // A null or empty result shows musicNoFoundView and hides musicDataView.
        if (list == null || list.size() == 0) {
            activity.musicNoFoundView.setVisibility(View.VISIBLE);
            activity.musicDataView.setVisibility(View.GONE);
        } else {
            activity.musicNoFoundView.setVisibility(View.GONE);
            activity.musicDataView.setVisibility(View.VISIBLE);
        }
        // The list is passed to setItems even when it is null or empty.
        activity.musicCategoryAdapter.setItems(list);
        // The dialog shown in onPreExecute is dismissed only here, after the views and adapter are
        // updated.
        progressDialog.dismiss();
    }

    @Override
    protected Object doInBackground(Object params[]) {
        return loadAudioList((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showAudioList((List) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = StorageUtil.createProgressDialog(activity.activityContext,
                activity.getString(R.string.myfile_loading_audio), false);
        progressDialog.show();
    }
}
