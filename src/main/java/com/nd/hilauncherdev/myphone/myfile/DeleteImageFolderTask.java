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

/**
 * Deletes all files of each selected photo bucket. A bucket is removed from the adapter only if
 * every file in it was deleted.
 */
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
        items = photoBucketAdapter.getSelected();
    }

    protected List deleteItems(Void avoid[]) {
        List list = new ArrayList();
        int i = items.size();
        for (int index = 0; index < i; index++) {
            // One failed file keeps the bucket, which is counted in failCount.
            boolean flag = true;
            List list1 = new ArrayList();
            BucketEntry bucketEntry = (BucketEntry) items.get(index);
            Iterator iterator = bucketEntry.files.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                PathEntry pathEntry = (PathEntry) iterator.next();
                if (activity.deleteMediaItem(pathEntry))
                    list1.add(pathEntry);
                else
                    flag = false;
            } while (true);
            // Deleted files are stripped after the loop, so the bucket keeps only the files that
            // failed.
            bucketEntry.files.removeAll(list1);
            if (flag) {
                list.add(bucketEntry);
                successCount++;
            } else {
                failCount++;
            }
            // Progress counts buckets, not files, to match the dialog maximum of items.size().
            publishProgress(new Integer[]{
                    index + 1
            });
        }
        return list;
    }

    protected void onDeleteFinished(List list) {
        request.clearSelection();
        // Only buckets with no failed file are removed from the adapter.
        request.removeItems(list);
        Toast.makeText(activity, activity.getString(R.string.
                file_manager_deleting_progress_tips,
                new Object[]{
                        Integer.valueOf(successCount)
                }), 0).show();
        progressDialog.dismiss();
    }

    protected void onDeleteProgress(Integer ainteger[]) {
        progressDialog.setProgress(ainteger[0].intValue());
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return deleteItems((Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onDeleteFinished((List) obj);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = MyFileActivity.createProgressDialog(activity.activityContext,
                activity.getString(R.string.myfile_delete_tip), items.size());
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Object aobj[]) {
        onDeleteProgress((Integer[]) aobj);
    }

}
