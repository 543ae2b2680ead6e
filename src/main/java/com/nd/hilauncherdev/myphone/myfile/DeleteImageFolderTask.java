/*
 * Deletes every selected BucketEntry of a PhotoBucketAdapter in the background while a progress
 * dialog counts finished buckets. Each PathEntry in bucketEntry.files goes to
 * activity.deleteMediaItem, and the successes are stripped from the bucket's files. A bucket is
 * returned for adapter removal only when all of its files went. The UI-thread finish clears the
 * selection, removes the returned buckets, toasts the count of fully emptied buckets and dismisses
 * the dialog.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myfile.adapter.PhotoBucketAdapter;
import com.nd.hilauncherdev.myphone.myfile.model.BucketEntry;
import com.nd.hilauncherdev.myphone.myfile.model.PathEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DeleteImageFolderTask extends AsyncTask {
    private int failCount;
    private ProgressDialog progressDialog;
    private PhotoBucketAdapter request;
    private int successCount;
    final MyFileActivity activity;
    private List items;

    public DeleteImageFolderTask(MyFileActivity myFileActivity, PhotoBucketAdapter photoBucketAdapter) {
        activity = myFileActivity;
        request = photoBucketAdapter;
        // The selection is taken once at construction and drives both the dialog maximum and the
        // loop.
        items = photoBucketAdapter.getSelected();
    }

    protected List deleteItems(Void params[]) {
        List list = new ArrayList();
        int count = items.size();
        for (int index = 0; index < count; index++) {
            // allDeleted starts true, so a bucket with an empty files list is treated as fully
            // deleted.
            boolean allDeleted = true;
            List deleted = new ArrayList();
            BucketEntry bucketEntry = (BucketEntry) items.get(index);
            Iterator iterator = bucketEntry.files.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                PathEntry pathEntry = (PathEntry) iterator.next();
                if (activity.deleteMediaItem(pathEntry))
                    deleted.add(pathEntry);
                else
                    allDeleted = false;
            } while (true);
            // Deleted paths are removed after iteration, leaving a partly deleted bucket with only
            // the failed paths.
            bucketEntry.files.removeAll(deleted);
            // Any single failure keeps the bucket in the adapter and adds one to failCount.
            if (allDeleted) {
                list.add(bucketEntry);
                successCount++;
            } else {
                failCount++;
            }
            // The bar advances per bucket: 2 buckets of 50 files each give progress 1, then 2.
            publishProgress(new Integer[]{
                    index + 1
            });
        }
        return list;
    }

    protected void onDeleteFinished(List list) {
        request.clearSelection();
        request.removeItems(list);
        Toast.makeText(activity, activity.getString(R.string.
                file_manager_deleting_progress_tips,
                new Object[]{
                        Integer.valueOf(successCount)
                }), Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }

    protected void onDeleteProgress(Integer values[]) {
        progressDialog.setProgress(values[0].intValue());
    }

    @Override
    protected Object doInBackground(Object params[]) {
        return deleteItems((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onDeleteFinished((List) result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = MyFileActivity.createProgressDialog(activity.activityContext,
                activity.getString(R.string.myfile_delete_tip), items.size());
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Object values[]) {
        onDeleteProgress((Integer[]) values);
    }

}
